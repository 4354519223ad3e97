// Stand-in for the Bukkit API's World: an in-memory world of blocks (air where nothing was placed)
// and entities. A class here, an interface in the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	final Set<String> loadedChunks = new HashSet<String>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	/** In this stand-in, the world's live list: adding to it places an entity. */
	public List<Entity> getEntities() {
		return entities;
	}

	public Collection<Entity> getEntitiesByClasses(Class<?>... classes) {
		Collection<Entity> found = new ArrayList<Entity>();
		for (Entity entity : entities) {
			for (Class<?> type : classes) {
				if (type.isInstance(entity)) {
					found.add(entity);
					break;
				}
			}
		}
		return found;
	}

	public Item dropItem(Location location, ItemStack item) {
		Item drop = new Item(location, item);
		entities.add(drop);
		return drop;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type == EntityType.VILLAGER ? new Villager(location)
				: type == EntityType.ITEM_FRAME ? new ItemFrame(location) : new Creature(type, location);
		entities.add(entity);
		return entity;
	}

	public void playEffect(Location location, Effect effect, int data) {
		playEffect(location, effect, (Object) data);
	}

	/** Prints the effect, its world, its block and its data on the server's output. */
	public <T> void playEffect(Location location, Effect effect, T data) {
		System.out.println("effect " + effect + " " + name + " " + location.getBlockX() + " " + location.getBlockY()
				+ " " + location.getBlockZ() + " " + data);
	}
}
