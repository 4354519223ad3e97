/*
 * Pulse generator: parses a count and three delays from para, then schedules lever pulses on the
 * Bukkit scheduler. setDelay and setPulser call each other in turn. setDelay waits, pulses once
 * and hands off to setPulser. setPulser waits, pulses again and calls setDelay with count lowered
 * by one. When count reaches 0, the block's key is removed from plugin.ICBlockCmdOn. Each pulse
 * calls setLeverEasy with the same arguments.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import org.bukkit.Location;

public class IC200_201 {

	MtpCmbICTriggerCommand plugin;

	Location loc;
	boolean onOff;
	String direction;
	String para;
	public static int taskID = 0;

	public IC200_201(MtpCmbICTriggerCommand plugin,Location loc,String direction,String para,boolean onOff) {

		this.loc = loc;
		this.onOff = onOff;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}

	public boolean execute() {

		int count = 1;
		int firstDelay = 1;
		int pulseDelay = 1;
		int secondDelay = 1;

		String setDirection = getDirection.getStringDirection(direction);

		try {

			if(setDirection == null) {
				removeBlock(loc);
				return true;
			}
			
			if(para != null && para.contains(",")) {


				// Parts map in order to count, firstDelay, pulseDelay and secondDelay; an empty
				// part keeps its default of 1. A single number without commas sets only count.
				String ts[] = para.split(",");


				for(int i = 0; i < ts.length; i++) {

					String part = ts[i];

					if(part!=null && part.length() > 0 && i == 0) {

						count = Integer.parseInt(part);
					}

					if(part!=null && part.length() > 0 && i == 1) {

						firstDelay = Integer.parseInt(part);
					}
					
					if(part!=null && part.length() > 0 && i == 2) {

						pulseDelay = Integer.parseInt(part);
					}
					
					if(part!=null && part.length() > 0 && i == 3) {

						secondDelay = Integer.parseInt(part);
					}

				}

			}else if(para != null){

				count = Integer.parseInt(para);
			}


		}catch(Exception e) {
			
			// A parse failure clears the key and schedules nothing.
			removeBlock(loc);
			return true;
		}

		// execute returns before any pulse runs. The pulses and the final key removal happen
		// later, in tasks run on the server's main thread through runTaskLater.
		setDelay(plugin, loc, setDirection, count, firstDelay , pulseDelay, secondDelay);
		
		return true;
	}

	/**
	 * count is the number of remaining pulses; firstDelay*10 ticks pass before the first
	 * setLeverEasy call. A count of 0 or less ends at once and clears the key.
	 */
	private void setDelay(final MtpCmbICTriggerCommand plugin,final Location loc,final String setDirection,final int count,final int firstDelay, final int pulseDelay, final int secondDelay) { 
		
		if(count <= 0) {
			
			removeBlock(loc);
			return;
		}
		
	    plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
	    	
	      @Override
	      public void run() {
	    	  
	        new setLeverEasy(plugin,loc,null,setDirection,false,false,false).execute();
	        setPulser(plugin, loc, setDirection, count, firstDelay, pulseDelay, secondDelay);
	      }
	    }, firstDelay*10L);
	  }
	
	/**
	 * The second call comes pulseDelay*10 ticks later; later cycles wait secondDelay instead of
	 * firstDelay. E.g. "2,2,1,4" calls at ticks 20, 30, 70 and 80, then clears the key.
	 */
	private void setPulser(final MtpCmbICTriggerCommand plugin,final Location loc,final String setDirection,final int count,final int firstDelay, final int pulseDelay, final int secondDelay) { 
		
	    plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
	    	
	      @Override
	      public void run() {
	    	  
	        new setLeverEasy(plugin,loc,null,setDirection,false,false,false).execute();
	        // Each cycle makes two setLeverEasy calls before count drops, so count 3 produces six
	        // calls in total, then clears the key.
	        setDelay(plugin, loc, setDirection, count - 1, secondDelay, pulseDelay, secondDelay);
	      }
	    }, pulseDelay*10L);
	  }
	
	private void removeBlock(Location loc) {
		
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
	}
}
