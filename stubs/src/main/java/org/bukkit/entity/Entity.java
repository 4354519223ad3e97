// Stand-in for the Bukkit API's Entity: a thing of some type at a place in a world. A class here,
// an interface in the real API; so are its kinds beside it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

	private final EntityType type;
	private final Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
	}
}
