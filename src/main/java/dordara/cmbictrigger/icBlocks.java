/*
 * Decides whether a command block should fire an IC trigger and passes the cleaned command text to
 * the handler chosen by its IC code. execute takes the command from icConsole if it is set,
 * otherwise from the block itself. It strips the mtpic marker and brackets, then dispatches on the
 * first four characters. Before dispatching, most paths call setBlock, which records a "world x y
 * z" key in plugin.ICBlockCmdOn. A block whose plain key is still in that set is not started again
 * until the key is removed from the set.
 */
package dordara.cmbictrigger;

import dordara.cmbictrigger.icTriggers.cmdIC100_101;
import dordara.cmbictrigger.icTriggers.cmdIC200_201;
import dordara.cmbictrigger.icTriggers.cmdIC300_301;
import dordara.cmbictrigger.icTriggers.cmdIC400_401;
import dordara.cmbictrigger.icTriggers.cmdIC500_513;
import dordara.cmbictrigger.icTriggers.cmdIC600_605;
import dordara.cmbictrigger.icTriggers.cmdIC900_903;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CommandBlock;

public class icBlocks {
	
	MtpCmbICTriggerCommand plugin;

	Block block;
	String icConsole;
	/**
	 * When true, the block runs without redstone power, and IC40 commands skip setBlock and pass
	 * true to their handler.
	 */
	boolean reciever;
	
	public icBlocks(MtpCmbICTriggerCommand plugin,Block block,String icConsole,boolean reciever) {
		
		this.plugin = plugin;
		
		this.block = block;
		this.icConsole = icConsole;
		this.reciever = reciever;
	}
	
	/**
	 * Always returns true, so callers learn nothing from the result; every outcome, including a
	 * skipped or unmatched command, shows only as a side effect.
	 */
	public boolean execute() {
		
		if(block.getType() == Material.COMMAND) {

			BlockState blockState = block.getState();
			
			if(blockState instanceof CommandBlock) {

				CommandBlock commandBlock = (CommandBlock)blockState;
				boolean power = commandBlock.getBlock().isBlockPowered();
					
				// A console-supplied command or a receiver call runs without power; a plain
				// command block needs redstone power.
				if(icConsole != null || power || reciever) {
						
					Location loc = commandBlock.getLocation();
					int posY = loc.getBlockY();
					int posX = loc.getBlockX();
					int posZ = loc.getBlockZ();

					// Only the lower of two stacked command blocks can fire; the upper one stops
					// here.
					Block doubleBlockError = loc.getWorld().getBlockAt(posX, posY-1, posZ);
					if(doubleBlockError.getType() == Material.COMMAND) {
						//Double command Block
						return true;
					}
					
					String command = null;
						
					if(icConsole == null) {

						command = commandBlock.getCommand();
							
					}
						
					if(icConsole != null) {
						command = icConsole;
					}
						
					if(command != null) {
							
						// This key format must match the one used by setBlock and by the
						// removeBlock methods of the trigger classes, e.g. "world 10 64 -3".
						String blockKey = loc.getWorld().getName()+" "+posX+" "+posY+" "+posZ;
						if(plugin.ICBlockCmdOn.contains(blockKey)) {
							return true;
						}
							
						// Stripping "/mtpic" before "mtpic" keeps the slash from being left
						// behind; e.g. "/mtpic [IC100]N 5" ends up as "IC100N 5" after the bracket
						// removal and trim.
						command = command.replace("/mtpic", "");
						command = command.replace("mtpic", "");
						command = command.replaceAll("\\]", "");
						command = command.replaceAll("\\[", "");
						command = command.trim();

						// Too short to hold an IC code and its direction, which the cmdIC classes
						// read as the first 6 characters
						if(command.length() < 6) {
							return true;
						}

						// Only four characters select the handler, so IC100 and IC101 both match
						// "IC10". The IC10 test is case-sensitive, while the others ignore case.
						String checkIC = command.substring(0, 4).trim();
							
						if(checkIC.startsWith("IC10")) {
								
							setBlock(loc,false);
							new cmdIC100_101(plugin,loc,command).execute();
							return true;
						}
							
						if(checkIC.equalsIgnoreCase("IC20")) {
								
							setBlock(loc,false);
							new cmdIC200_201(plugin,loc,command).execute();
							return true;
						}
						
						if(checkIC.equalsIgnoreCase("IC30")) {
								
							setBlock(loc,false);
							new cmdIC300_301(plugin,loc,command).execute();
							return true;
						}
							
						if(checkIC.equalsIgnoreCase("IC40")) {
								
							// A receiver call leaves ICBlockCmdOn unchanged. A non-receiver call
							// stores the "reciever"-prefixed key, which the duplicate check above
							// does not look at.
							if(reciever) {
								
								new cmdIC400_401(plugin, loc, command, true).execute();
							}
								
							if(!reciever) {
	
								setBlock(loc,true);
								new cmdIC400_401(plugin, loc, command, false).execute();
							}
								
							return true;
						}
							
						// IC50 and IC51 share one handler.
						if(checkIC.equalsIgnoreCase("IC50") || checkIC.equalsIgnoreCase("IC51")) {
							
							setBlock(loc,false);
							new cmdIC500_513(plugin, loc, command).execute();
							return true;
						}
							
						if(checkIC.equalsIgnoreCase("IC60")) {
								
							setBlock(loc,false);
							new cmdIC600_605(plugin, loc, command).execute();
							return true;
						}
							
						if(checkIC.equalsIgnoreCase("IC90")) {
								
							setBlock(loc,false);
							new cmdIC900_903(plugin, loc, command).execute();
							return true;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * The parameter shadows the field. True stores the key with a "reciever " prefix; false stores
	 * the plain world-and-coordinates key.
	 */
	private void setBlock(Location loc, boolean reciever) {
		
		if(!reciever) {
			
			plugin.ICBlockCmdOn.add(loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
			
		}if(reciever) {
			
			plugin.ICBlockCmdOn.add("reciever"+" "+loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
		}
	}
}
