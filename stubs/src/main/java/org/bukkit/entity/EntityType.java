// Stand-in for the Bukkit API's EntityType: the kinds of entity the stand-in server can hold.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, ITEM_FRAME, PLAYER, VILLAGER, ZOMBIE, SKELETON, CREEPER, SPIDER, PIG, COW, SHEEP, CHICKEN
}
