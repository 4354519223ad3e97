// Stand-in for the Bukkit API's NPC: a creature that is not hostile, such as a villager.
package org.bukkit.entity;

import org.bukkit.Location;

public class NPC extends Creature {

	public NPC(EntityType type, Location location) {
		super(type, location);
	}
}
