/*
 * Random lever trigger: parses up to two numbers from para, draws a random integer from 0 to max,
 * and on a match calls setLeverEasy in the resolved direction. Every exit removes the block's
 * "world x y z" key from plugin.ICBlockCmdOn except one. When onOff is set and the draw matches,
 * it returns setLeverEasy's result and leaves the key in place.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.Random;

import org.bukkit.Location;

public class IC100_101 {

	MtpCmbICTriggerCommand plugin;

	Location loc;
	boolean onOff;
	String direction;
	String para;

	public IC100_101(MtpCmbICTriggerCommand plugin,Location loc,String direction,String para,boolean onOff) {

		this.loc = loc;
		this.onOff = onOff;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;


	
	}

	public boolean execute() {

		int max = 1;
		int second = 0;

		String setDirection = getDirection.getStringDirection(direction);

		// A parse error, an unknown direction or a negative max clears the block's key and ends the
		// trigger.
		try {

			if(setDirection == null) {
				
				removeBlock(loc);
				return true;
			}
			
			if(para != null && para.contains(",")) {

				// E.g. "4,2" gives max 4 and second 2. An empty part keeps its default, and parts
				// after the second are ignored.
				String ts[] = para.split(",");


				for(int i = 0; i < ts.length; i++) {

					String part = ts[i];

					if(part!=null && part.length() > 0 && i == 0) {

						max = Integer.parseInt(part);
					}

					if(part!=null && part.length() > 0 && i == 1) {

						second = Integer.parseInt(part);
					}

				}

			}else if(para != null) {
				
				max = Integer.parseInt(para);
				
			}
			if(max < 0) {removeBlock(loc); return true;}
			

		}catch(Exception e) {
			
			removeBlock(loc);
			return true;
		}


		Random random = new Random();

		// nextInt(max+1) yields 0..max, so with max 4 each value has a 1 in 5 chance; with max 0
		// the draw is always 0.
		int zahl = random.nextInt(max+1);

		// With no second value, the trigger fires when the draw equals max. Otherwise it fires
		// only when the draw equals second, so a second above max never fires.
		if(second == 0 && zahl == max) {

			if(onOff) {

				return new setLeverEasy(plugin,loc,null,setDirection,true,false,false).execute();
			}

			new setLeverEasy(plugin,loc,null,setDirection,false,false,false).execute();
		}
		
		
		if(second != 0 && zahl == second) {

			if(onOff) {

				return new setLeverEasy(plugin,loc,null,setDirection,true,false,false).execute();
			}

			new setLeverEasy(plugin,loc,null,setDirection,false,false,false).execute();
		}
		

		removeBlock(loc);
		return true;
	
		
	}
	
	private void removeBlock(Location loc) {
		
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()+" "+loc.getBlockX()+" "+loc.getBlockY()+" "+loc.getBlockZ());
	}
}
