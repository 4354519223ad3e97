/*
 * Toggles a lever found in a fixed spot relative to a command-block location, and may switch it
 * back after a short delay. `execute` starts from `newloc` or `loc`, depending on `transmitter`.
 * It steps one block in `direction` and then two more, so it looks three blocks out. It flips the
 * lever's data between its off and on values. Each path ends by removing `loc`'s key from
 * `plugin.ICBlockCmdOn`: at once, or later in the scheduled task. The exception is a lever found
 * while `reciever` is true and `onOff` is false.
 */
package dordara.cmbictrigger.setTrigger;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.material.MaterialData;

public class setLeverEasy {
	MtpCmbICTriggerCommand plugin;
	Location loc;
	Location newloc;
	boolean onOff;
	boolean transmitter;
	boolean reciever;
	String direction;
		
	public setLeverEasy(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, 
			String direction, boolean onOff, boolean transmitter, boolean reciever){
		this.loc = loc;
		this.newloc = newloc;
		this.onOff = onOff;
		this.reciever = reciever;
		this.transmitter = transmitter;
		this.direction = direction;
		this.plugin = plugin;
	}
	
	public boolean execute() {
    	
		// `direction` must be an exact `BlockFace` constant name, or `valueOf` throws. Names other
		// than the four cardinal ones pass this step but match no branch below.
		Block searchLever = null;
		if(transmitter == true){
			searchLever = newloc.getBlock().getRelative(BlockFace.valueOf(direction));
		}
		if(transmitter == false){
    		searchLever = loc.getBlock().getRelative(BlockFace.valueOf(direction));	
    	}
    	
    	if(direction.equals("EAST")==true){
    		// The offset is added to the already shifted block, so with `loc` at x=10 the lever is
    		// checked at x=13.
    		final Block lever = searchLever.getRelative(2,0,0);
    		if(lever.getType() == Material.LEVER){
	        	// The state is read once before `setData`, so the second check below still sees
	        	// the old value and the lever is not toggled twice.
	        	MaterialData state = lever.getState().getData();
	        	if(state.toItemStack().getDurability()==1){    			
	        		lever.setData((byte) 9);
	        		if(onOff == true){
	        			setOnOff(lever,1,1);
	        		}
	        	}
	        	// Each off/on pair differs by 8, the legacy lever bit meaning switched on.
	        	if(state.toItemStack().getDurability()==9){
	        		lever.setData((byte) 1);
	        		if(onOff == true){
	        			setOnOff(lever,9,5);
	        		}
	        	}
    		}
    		else {
    			removeBlock();
    		}
    	}
    	
    	if(direction.equals("WEST")==true){
    		final Block lever = searchLever.getRelative(-2,0,0);
    		if(lever.getType() == Material.LEVER){
	        	MaterialData state = lever.getState().getData();
	        	if(state.toItemStack().getDurability()==2){
	        		lever.setData((byte) 10);
	        		if(onOff == true){
	        			setOnOff(lever,2,1);
	        		}
	        	}
	        	if(state.toItemStack().getDurability()==10){
	        		lever.setData((byte) 2);
	        		if(onOff == true){
	        			setOnOff(lever,10,5);
	        		}
	        	}
    		}
    		else {
    			removeBlock();
    		}
    	}
    	
    	if(direction.equals("NORTH")==true){
    		final Block lever = searchLever.getRelative(0,0,-2);
    		if(lever.getType() == Material.LEVER){
	        	MaterialData state = lever.getState().getData();
	        	if(state.toItemStack().getDurability()==4){
	        		lever.setData((byte) 12);
	        		if(onOff == true){
	        			setOnOff(lever,4,1);
	        		}
	        	}
	        	if(state.toItemStack().getDurability()==12){
	        		lever.setData((byte) 4);
	        		if(onOff == true){
	        			setOnOff(lever,12,5);
	        		}
	        	}
    		}
    		else {
    			removeBlock();
    		}
    	}
    	
    	if(direction.equals("SOUTH")==true){
    		final Block lever = searchLever.getRelative(0,0,2);
    		if(lever.getType() == Material.LEVER){
	        	MaterialData state = lever.getState().getData();
	        	if(state.toItemStack().getDurability()==3){
	        		lever.setData((byte) 11);
	        		if(onOff == true){
	        			setOnOff(lever,3,1);
	        		}
	        	}
	        	if(state.toItemStack().getDurability()==11){
	        		lever.setData((byte) 3);
	        		if(onOff == true){
	        			setOnOff(lever,11,5);
	        		}
	        	}
    		}
    		else {
    			removeBlock();
    		}
    	}
    	// This is the only removal when `reciever` is true and no lever is missing; with
    	// `reciever` true the key stays.
    	if(onOff == false && reciever == false){
    		removeBlock();
    	}
    	return true;
	}
	
	/**
	 * The delay is multiplied by 5 server ticks, so 1 gives 5 ticks and 5 gives 25. A lever just
	 * turned on springs back sooner than one just turned off.
	 */
	private void setOnOff(final Block lever, final int dataValue, int delay){
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			@Override
			public void run(){
				lever.setData((byte) dataValue);
				removeBlock();

			}
		 },delay*5L);
	}
	
	private void removeBlock(){
		// The key always uses `loc`, never `newloc`, in the form "world 10 64 -3".
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
	}
}
