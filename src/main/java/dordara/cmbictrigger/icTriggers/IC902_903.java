/*
 * Plays a Bukkit visual effect for a trigger block at loc, either at one point or at each block
 * along a line, after setting a lever through setLeverEasy. execute turns the one-letter direction
 * into a compass name and parses para as effect name, data value, optional start and optional end.
 * Only after that does it call setLever and play the effect. Rejected or failing input ends in
 * removeBlock, which drops this block's "world x y z" key from plugin.ICBlockCmdOn, and every
 * return yields true.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.effectLine;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.Iterator;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class IC902_903 {
	
	MtpCmbICTriggerCommand plugin;
	Location loc;
	boolean onOff;
	boolean setnewLoc;
	String direction;
	String para;
	
	public IC902_903(MtpCmbICTriggerCommand plugin,Location loc,String direction , String para,boolean onOff,boolean setnewLoc)
	{
		this.loc=loc;
		this.onOff=onOff;
		this.setnewLoc=setnewLoc;
		this.direction=direction;
		this.plugin=plugin;
		this.para=para;
	}
	
	public boolean execute()
	{
		
		Location newloc=null;
		Location startloc=null;
		Location endloc=null;
		
		// Gives SOUTH, NORTH, EAST or WEST for s, n, e or w and null otherwise; the fallback start
		// below passes this name to BlockFace.valueOf.
		String setDirection=getDirection.getStringDirection(direction);
		String effect=null;
		
		int data=0;
		int xloc=0;
		int yloc=0;
		int zloc=0;
		
		try{
			if(setDirection==null)
			{
				removeBlock(loc);
				return true;
			}
			
			if(!para.contains(","))
			{
				removeBlock(loc);
				return true;
			}
			
			// split drops trailing empty pieces, so "SMOKE," gives one piece and is rejected
			// below. "SMOKE,,2" keeps an empty middle piece that the loop skips, which leaves data
			// at 0.
			String[] ts = para.split(",");
			
			int tslenght=ts.length;
			
			if(tslenght>4 || tslenght<2)
	  		{
	  			removeBlock(loc);
	  			return true;
	  		}
			
			for(int g=0;g<ts.length;g++)
			{
				String f1=ts[g];
				if(f1==null || f1.length()<=0)
				{
				}
				else if(f1.length()>0 && g==0)
				{
					effect=f1.toUpperCase().trim();
				}
				else if(f1.length()>0  && g==1)
				{
					// Integer.parseInt does not trim, so "SMOKE, 3" throws here and the catch
					// below removes the block.
					data=Integer.parseInt(f1);
				}
				else if(f1.length()>0 && g==2)
				{
					// A third piece with colons is an absolute start x:y:z, and fewer than three
					// numbers throw. Without colons it is a height offset: "3" at block 10,64,10
					// facing EAST starts at 12,67,10.
					if(f1.contains(":"))
					{
						String[] locts = f1.split(":");
						xloc=Integer.parseInt(locts[0]);
						yloc=Integer.parseInt(locts[1]);
						zloc=Integer.parseInt(locts[2]);
						
						if(setDirection.equals("EAST"))
		      			{
		      				startloc=new Location(loc.getWorld(), xloc, yloc, zloc);
		      			}
		      			if(setDirection.equals("WEST"))
		      			{
		      				startloc=new Location(loc.getWorld(), xloc, yloc, zloc);
		      			}
		      			if(setDirection.equals("NORTH"))
		      			{
		      				startloc=new Location(loc.getWorld(), xloc, yloc, zloc);
		      			}
		      			if(setDirection.equals("SOUTH"))
		      			{
		      				startloc=new Location(loc.getWorld(), xloc, yloc, zloc);
		      			}
					}
					else
					{
						xloc=loc.getBlockX();
						yloc=loc.getBlockY()+Integer.parseInt(f1);
						zloc=loc.getBlockZ();
						
						if(setDirection.equals("EAST"))
		      			{
		      				startloc=new Location(loc.getWorld(),xloc+2, yloc, zloc);
		      			}
		      			if(setDirection.equals("WEST"))
		      			{
		      				startloc=new Location(loc.getWorld(),xloc-2, yloc, zloc);
		      			}
		      			if(setDirection.equals("NORTH"))
		      			{
		      				startloc=new Location(loc.getWorld(),xloc, yloc, zloc-2);
		      			}
		      			if(setDirection.equals("SOUTH"))
		      			{
		      				startloc=new Location(loc.getWorld(),xloc, yloc, zloc+2);
		      			}
						
						
					}
				}
				else if(f1.length()>0  && g==3 && f1.contains(":"))
				{
					String[] locts = f1.split(":");
					xloc=Integer.parseInt(locts[0]);
					yloc=Integer.parseInt(locts[1]);
					zloc=Integer.parseInt(locts[2]);
					endloc=new Location(loc.getWorld(), xloc, yloc, zloc);
				}
			}
			// Without a start the effect plays where a height of 0 puts it, 2 blocks out in the
			// facing direction.
			if(startloc==null) {startloc=loc.getBlock().getRelative(BlockFace.valueOf(setDirection), 2).getLocation();}
		}catch(Exception e)
		{
			removeBlock(loc);
  			return true;
		}
		
		
		// The lever is set before the effect plays, so it still changes when the effect name is
		// rejected below; newloc is null at this point.
		setLever(plugin,loc,newloc,setDirection);
		
		
		try
		{
		// The effect plays once at each block the effectLine iterator yields when both ends exist
		// and differ. Otherwise it plays once at startloc.
		if(endloc!=null && !startloc.equals(endloc))
		{
			Iterator<Block> itloc = new effectLine(startloc,endloc).iterator();
			
			while(itloc.hasNext()){
			    Block itblock = itloc.next();
			    // Effect.valueOf needs an exact upper-case constant name; an unknown or missing
			    // name throws and is caught below.
			    loc.getBlock().getWorld().playEffect(itblock.getLocation(), Effect.valueOf(effect), data);
			}
			
			return true;
		}
		else
		{
			
			loc.getBlock().getWorld().playEffect(startloc, Effect.valueOf(effect), data);
			
			return true;
		}
		}catch(Exception e)
		{
			
			removeBlock(loc);
  	  		return true;
		}
		
	}
	/**
	 * Key is world name and block x, y, z separated by single spaces, e.g. "world 10 64 10".
	 */
	private void removeBlock(Location loc) {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()
				+ " " + loc.getBlockX() + " "
				+ loc.getBlockY() + " " + loc.getBlockZ());
	}
	/**
	 * With onOff false the block's key is removed after the lever call, so IC902 frees its entry
	 * each time while IC903 keeps it.
	 */
	private void setLever(MtpCmbICTriggerCommand plugin, Location loc,Location newloc,String setDirection){
		new setLeverEasy(plugin,loc,newloc,setDirection,onOff,false,false).execute();
		if(onOff==false)
		{
			removeBlock(loc);
		}
	}
}
