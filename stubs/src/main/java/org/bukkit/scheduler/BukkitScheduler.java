// Stand-in for the Bukkit API's BukkitScheduler: tasks that run when the stand-in server's ticks
// reach them. A class here, an interface in the real API; tick() is the stand-in server's own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private long currentTick;
	private int lastId;
	private final List<Object[]> tasks = new ArrayList<Object[]>();

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		scheduleSyncDelayedTask(plugin, task, delay);
		return new BukkitTask() {
		};
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] {currentTick + Math.max(delay, 1), task});
		return ++lastId;
	}

	/** One tick passes: the tasks that fall due run, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (Object[] task : new ArrayList<Object[]>(tasks)) {
			if ((Long) task[0] <= currentTick) {
				tasks.remove(task);
				((Runnable) task[1]).run();
			}
		}
	}
}
