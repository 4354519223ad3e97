// Stand-in for the Bukkit API's Effect: a few of the 1.7 effect names, for Effect.valueOf.
package org.bukkit;

public enum Effect {
	CLICK1, CLICK2, BOW_FIRE, DOOR_TOGGLE, EXTINGUISH, GHAST_SHRIEK, BLAZE_SHOOT, SMOKE, STEP_SOUND,
	POTION_BREAK, ENDER_SIGNAL, MOBSPAWNER_FLAMES
}
