// Stand-in for the Bukkit API's ItemFrame.
package org.bukkit.entity;

import org.bukkit.Location;

public class ItemFrame extends Entity {

	public ItemFrame(Location location) {
		super(EntityType.ITEM_FRAME, location);
	}
}
