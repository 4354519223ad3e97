/*
 * Remote lever trigger: reads a target position from para as "world,x,y,z", or as "x,y,z" using
 * the block's own world. It shifts the target two blocks against the resolved direction, loads its
 * chunk, and calls setLeverEasy with both the block and target locations. Invalid input or any
 * exception clears the block's "world x y z" key from plugin.ICBlockCmdOn. With onOff set,
 * setLeverEasy's result is returned and the key is kept; otherwise the key is removed after the
 * call.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class IC300_301 {

	MtpCmbICTriggerCommand plugin;

	Location loc;
	boolean onOff;
	String direction;
	String para;

	public IC300_301(MtpCmbICTriggerCommand plugin,Location loc,String direction,String para,boolean onOff) {

		this.loc = loc;
		this.onOff = onOff;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}

	public boolean execute() {

		Location newloc = null;

		String world;
		int x;
		int y;
		int z;
		
		String setDirection = getDirection.getStringDirection(direction);

		world = loc.getWorld().getName();
		x = 0;
		y = 0;
		z = 0;

		try {

			if(setDirection == null) {

				removeBlock(loc);
				return true;
			}
			
			// A null para throws here; the exception is caught below, which also clears the key.
			if(!para.contains(",")) {
				
				removeBlock(loc);
				return true;
			}
			
				String ts[] = para.split(",");

				int tslenght = ts.length;
				
				// Only three or four parts are accepted; "a,b" or five parts end the trigger.
				if(tslenght > 4 || tslenght < 3) {
					
					removeBlock(loc);
					return true;
				}
				
				// This unbraced if governs the whole for loop below.
				if(tslenght == 4)
				
				for(int i = 0; i < ts.length; i++) {

					String part = ts[i];

					if(part!=null && part.length() > 0 && i == 0) {

						world = part;
					}

					if(part!=null && part.length() > 0 && i == 1) {

						x = Integer.parseInt(part);
					}
					
					if(part!=null && part.length() > 0 && i == 2) {

						y = Integer.parseInt(part);
					}
					
					if(part!=null && part.length() > 0 && i == 3) {

						z = Integer.parseInt(part);
					}

				}
				
				if(tslenght == 3) {
					
					for(int i = 0; i < ts.length; i++) {

						String part = ts[i];

						if(part!=null && part.length() > 0 && i == 0) {

							x = Integer.parseInt(part);
						}
						
						if(part!=null && part.length() > 0 && i == 1) {

							y = Integer.parseInt(part);
						}
						
						if(part!=null && part.length() > 0 && i == 2) {

							z = Integer.parseInt(part);
						}

					}
				}
				
			List<World> worlds = Bukkit.getServer().getWorlds();
			
			// getWorld gives null for an unknown name, and the world list does not contain null,
			// so an unknown world ends the trigger.
			World bukkitWorld = Bukkit.getServer().getWorld(world);
			
			if(!worlds.contains(bukkitWorld)) {
				
				removeBlock(loc);
				return true;
				
			}
			
			// Offset example: target 10,64,5 becomes 8,64,5 for EAST, 12,64,5 for WEST, 10,64,7
			// for NORTH and 10,64,3 for SOUTH. Any other direction string leaves newloc null, so
			// the chunk call throws into the catch.
			if(setDirection.equals("EAST")) {

				newloc = new Location(bukkitWorld, x-2, y, z);
			}

			if(setDirection.equals("WEST")) {

				newloc = new Location(bukkitWorld, x+2, y, z);
			}

			if(setDirection.equals("NORTH")) {

				newloc = new Location(bukkitWorld, x, y, z+2);
			}

			if(setDirection.equals("SOUTH")) {

				newloc = new Location(bukkitWorld, x, y, z-2);
			}
			
			if(!newloc.getChunk().isLoaded()) {
				
				newloc.getChunk().load();
			}

		}catch(Exception e) {

			removeBlock(loc);
			return true;
		}

		if(onOff) {


			return new setLeverEasy(plugin,loc,newloc,setDirection,true,true,false).execute();
		}

		new setLeverEasy(plugin,loc,newloc,setDirection,false,true,false).execute();
		removeBlock(loc);
		return true;
	}
	
	private void removeBlock(Location loc) {
		
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
	}
}
