/*
 * Reacts to redstone current falling to zero. The block that lost power and its six neighbours are
 * each checked. Any command block among them whose world and block coordinates are in the
 * plug-in's ICBlockCmdOn list as a "reciever" entry is run through icBlocks, with a null third
 * argument and true.
 */
package dordara.cmbictrigger.AllListener;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.icBlocks;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

/**
 * Runs the receiver half of IC400: when the power around a locked sender goes off, its command
 * block flips the remote lever back.
 */
public class icTriggerListener implements Listener {

	MtpCmbICTriggerCommand plugin;

	public icTriggerListener(MtpCmbICTriggerCommand plugin) {

		this.plugin = plugin;
		// Registering in the constructor means that creating the listener is enough for onRedstone
		// to start receiving events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onRedstone(BlockRedstoneEvent event) {

		if(event.getNewCurrent() != 0) {
			return;
		}

		BlockFace[] faces = {BlockFace.SELF, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST, BlockFace.UP, BlockFace.DOWN};

		for(BlockFace face : faces) {

			Block block = event.getBlock().getRelative(face);
			Location loc = block.getLocation();

			if(block.getType() == Material.COMMAND && plugin.ICBlockCmdOn.contains("reciever "+loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ())) {

				new icBlocks(plugin, block, null, true).execute();
			}
		}
	}
}
