// Stand-in for the Bukkit API's Creature: a living mob such as a zombie or a villager.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creature extends Entity {

	public Creature(EntityType type, Location location) {
		super(type, location);
	}
}
