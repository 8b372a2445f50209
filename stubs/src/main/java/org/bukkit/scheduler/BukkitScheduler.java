// Stand-in for Bukkit's scheduler: runs repeating tasks by tick, on the thread that ticks it
// (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    /** First run after delay ticks (the next tick for 0 or less), then every period ticks (every tick for 0 or less). */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(delay, 1), Math.max(period, 1));
        tasks.add(scheduled);
        return scheduled;
    }

    /** Runs one tick: each task that is due; an exception out of one is logged and the rest run. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextRun <= currentTick) {
                task.nextRun = currentTick + task.period;
                try {
                    task.runnable.run();
                } catch (Throwable thrown) {
                    Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for "
                            + task.owner.getDescription().getName() + " generated an exception", thrown);
                }
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
