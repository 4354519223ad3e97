// Stand-in for the Bukkit API's BlockState: a block's material and data as they were when taken.
// A class here, an interface in the real API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.material.MaterialData;

public class BlockState {

	private final Block block;
	private final MaterialData data;

	public BlockState(Block block) {
		this.block = block;
		this.data = new MaterialData(block.getType(), block.getData());
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public MaterialData getData() {
		return data;
	}
}
