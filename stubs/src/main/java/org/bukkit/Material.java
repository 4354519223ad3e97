// Stand-in for the Bukkit API's Material: a few block and item types, looked up by name.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, WOOL, LEVER, REDSTONE_WIRE, COMMAND, DIAMOND, GOLD_INGOT, IRON_INGOT, APPLE;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
