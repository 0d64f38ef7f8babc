// Stand-in for the Bukkit API's BukkitTask: a scheduled task, known by its id.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
