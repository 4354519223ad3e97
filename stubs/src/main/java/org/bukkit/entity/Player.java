// Stand-in for the Bukkit API's Player: a named player standing in a world and facing one way; an
// op has every permission. Its messages are printed with its name in front.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final BlockFace facing;
	private final boolean op;

	public Player(String name, Location location, BlockFace facing, boolean op) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.facing = facing;
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	/**
	 * The first block that is not air along the way the player faces, level with the block it
	 * stands in, or the block at maxDistance; only air is seen through.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Block block = getLocation().getBlock();
		for (int i = 0; i < maxDistance && block.getType() == Material.AIR; i++) {
			block = block.getRelative(facing);
		}
		return block;
	}
}
