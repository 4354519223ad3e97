// Stand-in for the Bukkit API's Chunk: a 16x16 column of its world, loaded on request.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

	private final World world;
	private final int x, z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public boolean isLoaded() {
		return world.loadedChunks.contains(x + "," + z);
	}

	/**
	 * load here always returns true, whereas Bukkit's reports whether loading succeeded.
	 */
	public boolean load() {
		world.loadedChunks.add(x + "," + z);
		return true;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity entity : world.getEntities()) {
			Location loc = entity.getLocation();
			if (loc.getBlockX() >> 4 == x && loc.getBlockZ() >> 4 == z) {
				inside.add(entity);
			}
		}
		return inside.toArray(new Entity[0]);
	}
}
