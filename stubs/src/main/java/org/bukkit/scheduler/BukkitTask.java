// Stand-in for Bukkit's BukkitTask: one task the scheduler runs by tick (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
    final int id;
    final JavaPlugin owner;
    final Runnable runnable;
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(int id, JavaPlugin owner, Runnable runnable, long nextRun, long period) {
        this.id = id;
        this.owner = owner;
        this.runnable = runnable;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops later runs; a run under way finishes. */
    public void cancel() {
        cancelled = true;
    }
}
