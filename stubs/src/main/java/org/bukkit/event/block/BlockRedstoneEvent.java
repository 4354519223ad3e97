// Stand-in for the Bukkit API's BlockRedstoneEvent: a block's redstone current changes.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockRedstoneEvent extends Event {

	private final Block block;
	private final int newCurrent;

	public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) {
		this.block = block;
		this.newCurrent = newCurrent;
	}

	public Block getBlock() {
		return block;
	}

	public int getNewCurrent() {
		return newCurrent;
	}
}
