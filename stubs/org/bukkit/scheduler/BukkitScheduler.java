// Stand-in for the Bukkit host (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		JavaPlugin plugin;
		Runnable run;
		long next, period;
	}
	private final List<Task> tasks = new ArrayList<Task>();
	private long now;
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.run = run;
		task.next = now + delay;
		task.period = period;
		tasks.add(task);
		// The id is the list size, so it may repeat after cancelTasks; Bukkit's ids do not.
		return tasks.size();
	}
	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		now++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= now) {
				task.next = now + task.period;
				task.run.run();
			}
		}
	}
}
