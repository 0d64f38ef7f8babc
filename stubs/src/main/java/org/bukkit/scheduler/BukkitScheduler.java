// Stand-in for the Bukkit API's BukkitScheduler: sync tasks run when the host advances ticks,
// async tasks on threads of their own; every task has an id to cancel it by.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, long[]> timing = new TreeMap<Integer, long[]>();
    private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
    private long currentTick = 0;
    private int nextId = 1;

    public synchronized int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    /** A period below 1 runs the task once. */
    public synchronized int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        int id = nextId++;
        tasks.put(id, task);
        timing.put(id, new long[] {currentTick + Math.max(1, delay), period});
        return id;
    }

    public synchronized BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        final int id = nextId++;
        Thread thread = new Thread(task, "async-task-" + id);
        thread.setDaemon(true);
        thread.start();
        return new BukkitTask() {
            @Override
            public int getTaskId() {
                return id;
            }
        };
    }

    public synchronized void cancelTask(int id) {
        tasks.remove(id);
        timing.remove(id);
    }

    /** Advances the server by that many ticks, running the sync tasks that fall due in order. */
    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            while (true) {
                Runnable due = null;
                synchronized (this) {
                    for (Map.Entry<Integer, long[]> entry : timing.entrySet()) {
                        long[] when = entry.getValue();
                        if (when[0] <= currentTick) {
                            due = tasks.get(entry.getKey());
                            if (when[1] > 0) {
                                when[0] = currentTick + when[1];
                            } else {
                                cancelTask(entry.getKey());
                            }
                            break;
                        }
                    }
                }
                if (due == null) {
                    break;
                }
                due.run();
            }
        }
    }
}
