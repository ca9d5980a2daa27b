/*
 * Stand-in for Bukkit 1.12.2's org.bukkit.scheduler.BukkitScheduler. Host side: the server's main
 * thread calls tick() 20 times a second (a test calls it itself); async tasks run on one other thread.
 */
package org.bukkit.scheduler;

import java.util.PriorityQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    @Getter
    private long currentTick;
    private long order;
    private final PriorityQueue<Task> tasks = new PriorityQueue<>((a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Long.compare(a.order, b.order));
    /**
     * One thread runs async tasks one at a time, unlike Bukkit's pool.
     */
    private final ExecutorService async = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
    }

    public synchronized void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A period of 0 runs once here; Bukkit treats it as 1, every tick.
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period, order++));
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        });
    }

    /** Host side: one tick; the tasks due run in the order they were scheduled. */
    public synchronized void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.peek().due <= currentTick) {
            Task task = tasks.poll();
            if (task.period > 0) {
                tasks.add(new Task(task.runnable, currentTick + task.period, task.period, order++));
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Host side: waits until the async tasks given so far have ended. */
    public void awaitAsync() throws InterruptedException, ExecutionException {
        async.submit(() -> { }).get();
    }

    /** Host side: lets the async tasks already given finish, and takes no more. */
    public void shutdown() {
        async.shutdown();
        try {
            async.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @RequiredArgsConstructor
    private static final class Task {
        private final Runnable runnable;
        private final long due;
        private final long period;
        private final long order;
    }
}
