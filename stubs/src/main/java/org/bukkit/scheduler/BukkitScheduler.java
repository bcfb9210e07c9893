package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API: runs the plugins' repeating tasks on the server's ticks. */
public class BukkitScheduler {
	private record Task(int id, Runnable runnable, long period, long[] due) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	/** Runs the task on the tick after delay ticks, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, task, period, new long[] {tick + delay}));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	/** Runs each task that is due, unless a task before it cancelled it. */
	public void tick() {
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due[0] <= tick && tasks.contains(task)) {
				task.due[0] += task.period;
				task.runnable.run();
			}
		}
		tick++;
	}
}
