package at.dalneria.bukkit.pvp.utils;

import org.bukkit.Bukkit;

/**
 * Holds a single scheduler task id; until SetID is called, Cancel targets id 0.
 */
public class CancelableTaskScheduler {

    // Task-ID
    private int taskid = 0;

    // Set the task ID
    public void SetID(int id) {
        this.taskid = id;
    }

    // Cancel the task
    public void Cancel() {
        Bukkit.getScheduler().cancelTask(this.taskid);
    }
}
