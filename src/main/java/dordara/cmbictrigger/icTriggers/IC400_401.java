/*
 * Parses the target the same way as IC300_301: para gives "world,x,y,z" or "x,y,z", and the
 * position is shifted two blocks against the direction. It then calls setLeverEasy with its last
 * flag set. Its removeBlock clears the "reciever"-prefixed key, the form that icBlocks' setBlock
 * stores when called with true. Every failure clears that key. After a successful call, only a
 * receiver run clears it, so a sender keeps its key.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class IC400_401 {
	
	MtpCmbICTriggerCommand plugin;

	Location loc;
	boolean onOff;
	boolean reciever;
	String direction;
	String para;
	
	public IC400_401(MtpCmbICTriggerCommand plugin,Location loc,String direction,String para,boolean onOff,boolean reciever) {

		this.loc = loc;
		this.onOff = onOff;
		this.reciever = reciever;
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
			
			// A null para throws here and lands in the catch, which clears the key.
			if(!para.contains(",")) {

				removeBlock(loc);
				return true;
			}
			
				String ts[] = para.split(",");

				int tslenght = ts.length;
				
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
				
				// For an unknown name this is null. No loaded world equals null, so foundworld
				// stays false and the trigger ends.
				World world2 = Bukkit.getServer().getWorld(world);
				
				boolean foundworld = false;
				
				
				for(World wor :Bukkit.getServer().getWorlds()) {
					
					if(wor.equals(world2)) {
						foundworld = true;
						break;
					}
				}
			
				if(!foundworld) {
				removeBlock(loc);
				return true;
			}
			
			// E.g. target 0,70,0 with NORTH becomes 0,70,2. A direction outside the four leaves
			// newloc null, and the chunk check then throws into the catch.
			if(setDirection.equals("EAST")) {

				newloc = new Location(world2, x-2, y, z);
			}

			if(setDirection.equals("WEST")) {

				newloc = new Location(world2, x+2, y, z);
			}

			if(setDirection.equals("NORTH")) {

				newloc = new Location(world2, x, y, z+2);
			}

			if(setDirection.equals("SOUTH")) {

				newloc = new Location(world2, x, y, z-2);
			}
			
			if(!newloc.getChunk().isLoaded()) {
				
				newloc.getChunk().load();
			}

		}catch(Exception e) {
			
			removeBlock(loc);
			return true;
		}
		
		
		// onOff plays no part here: the call always passes false in that position, so its result
		// is discarded.
		new setLeverEasy(plugin,loc,newloc,setDirection,false,true,true).execute();
		
		if(reciever) {
			
			removeBlock(loc);
		}
		
		return true;
	}
	
	private void removeBlock(Location loc) {
		
		plugin.ICBlockCmdOn.remove("reciever"+" "+loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
	}
}
