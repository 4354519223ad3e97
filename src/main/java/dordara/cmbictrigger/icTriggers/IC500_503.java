/*
 * Reads a six-field parameter string, counts the matching dropped items around a target block, and
 * decides whether to fire a lever. The fields are x, y and z of the target block, a maximum
 * radius, a minimum radius and an item spec, all parsed by execute. Items are counted either in
 * the chunk that holds the target or in a distance ring around it. If the count meets the spec's
 * rule, setLever hands the work to setLeverEasy. Otherwise, and on any malformed input,
 * removeBlock drops this block's key from the plugin's ICBlockCmdOn.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class IC500_503 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	boolean onOff;
	/**
	 * When true, the lever is placed two blocks from the target rather than on it, and
	 * setLeverEasy gets a true flag.
	 */
	boolean setnewLoc;
	String direction, para;
	
	public IC500_503(MtpCmbICTriggerCommand plugin, Location loc, String direction, String para, boolean onOff, boolean setnewLoc) {
		this.loc = loc;
		this.onOff = onOff;
		this.setnewLoc = setnewLoc;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}
	
	/**
	 * Always returns true. A failed check is signalled by removing this block's key from
	 * ICBlockCmdOn, not by the return value.
	 */
	public boolean execute(){
		
		Location newloc = null;
		String setDirection = getDirection.getStringDirection(direction);
		//parameter
		String item = null, displayName = null, lesser = null, greater = null;
		int x = 0, y = 0, z = 0, maxradius = 0, minradius = 0, setmax = 0;
		int itemsubid = 0;
		boolean nostack = false;
		boolean chunkscanner = false;
		
		try{
			
			//direction check
			if(setDirection == null) { removeBlock(loc); return true; }
			//check separator
			if(!para.contains(",")) { removeBlock(loc); return true; }
			//split 
			String[] ts = para.split(",");

			//check parameter count
			int tslenght = ts.length;
			// String.split drops trailing empty strings, so "1,2,3,4,5," yields five fields and is
			// rejected here, while an empty field in the middle survives as "".
			if(tslenght > 6 || tslenght < 6) { removeBlock(loc); return true; }
			
			//paramter get if array is ready
			if(tslenght == 6) {
				for(int g=0; g<ts.length; g++){
					
					String f = ts[g];

					// An empty field is skipped and keeps its default of 0, so ",64,..." targets x
					// = 0.
					if(f != null && f.length() > 0 && g == 0){ //x
						x = Integer.parseInt(f);
					}
					if(f != null && f.length() > 0 && g == 1){ //y
						y = Integer.parseInt(f);
					}
					if(f != null && f.length() > 0 && g == 2){ //z
						z = Integer.parseInt(f);
					}
					if(f != null && f.length() > 0 && g == 3){ //max radius
						// Only a lone "c" or "C" selects chunk scanning. The replace turns it into
						// "0", so the radius becomes 0 and is not used in that mode.
						if(f.equalsIgnoreCase("c")) { 
							chunkscanner = true;
							maxradius = Integer.parseInt(f.toLowerCase().replace("c", "0")); 
						}
						else { maxradius = Integer.parseInt(f);
						}
					}
					if(f != null && f.length() > 0 && g == 4){ //min radius
						if(f.equalsIgnoreCase("c")) { 
							chunkscanner = true;
							minradius = Integer.parseInt(f.toLowerCase().replace("c", "0")); 
							}
						else { minradius = Integer.parseInt(f);
						}
					}
					

					// With colons the spec is material:subid:count:name, for example "STONE:0:>5".
					// Missing parts keep their defaults, so subid and count stay 0.
					if(f != null && f.length() > 0 && g == 5){ //item_subid_count_name
							//split again
							if(f.contains(":")){
								String[] gs = f.split(":");
								for(int h=0; h<gs.length; h++){
									String f1 = gs[h];
									
									if(f1 != null && f1.length() > 0 && h == 0 && !f1.equalsIgnoreCase("all")){ //item materal
										item = f1.toUpperCase().trim();
									}
									
									if(f1 != null && f1.length() > 0 && h == 1){ //subid
										itemsubid = Integer.parseInt(f1);
									}
									
									if(f1 != null && f1.length() > 0 && h == 2){ //item count
										// The replace strips every ">", so ">5" sets setmax = 5
										// and a "greater than" rule.
										if(f1.startsWith(">")) { greater = "true"; setmax = Integer.parseInt(f1.replace(">","")); }
										else if(f1.startsWith("<")) { lesser = "true"; setmax = Integer.parseInt(f1.replace("<", "")); }
										else { setmax = Integer.parseInt(f1); } 
									}
									
									if(f1 != null && f1.length() > 0 && h == 3){ //display name
										displayName = ChatColor.translateAlternateColorCodes('&', f1).trim();
									}
		
								}//inner loop
							}
							else {
								// A bare material, or "all" for any material, sets nostack. setmax
								// then stays 0, so the trigger fires whenever at least one
								// matching item is counted.
								if(!f.equalsIgnoreCase("all")) {
									item = f.toUpperCase().trim();
								}
								nostack = true;
							}
					}
					
				}
			}

			// All four directions use the same target block. The direction only matters for the
			// lever offset further down.
			if(setDirection.equals("EAST")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("WEST")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("NORTH")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("SOUTH")) newloc = new Location(loc.getWorld(), x, y, z);
			
			//service
			int itemaddition = 0;
			
			// Chunk mode counts every dropped item in the target's chunk, whatever the radius
			// fields hold.
			if(chunkscanner){//chunk
				
				Entity[] entListChunk = newloc.getChunk().getEntities();

				for(Entity getitem : entListChunk){ 

					if(!getitem.getType().name().equals("DROPPED_ITEM")) { continue; }
					
					ItemStack itemstack = ((Item) getitem).getItemStack();
					if(item != null && itemstack.getType() != Material.getMaterial(item)) { continue; }
					
					final byte subid = itemstack.getData().getData();
					// itemsubid defaults to 0, so a spec without a subid matches only items whose
					// data byte is 0.
					if(itemsubid != subid) { continue; }
					// A given name must match exactly after & colour codes are translated, and
					// unnamed items are skipped. Without a name, every named item is skipped.
					if(displayName != null && !(itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName())) { continue; }
					if(displayName != null){
						String metaName = itemstack.getItemMeta().getDisplayName();
						if(!metaName.equals(displayName)) { continue; }
					}
					if(displayName == null && itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName()) { continue; }
					
					final int amount = itemstack.getAmount();
					itemaddition += amount;
					
				}
				
			}
			else{//radius
			
				// Radius mode scans every Item entity in the world and keeps those strictly inside
				// the ring.
				Collection<Entity> entListClass = newloc.getWorld().getEntitiesByClasses(Item.class);
				
				for(Entity getitem : entListClass){ 
					
					// Both bounds are exclusive. With max 10 and min 2, an item 2.0 blocks away is
					// skipped and one 9.9 blocks away is counted.
					if(getitem.getLocation().distance(newloc) >= maxradius) { continue; }
					if(getitem.getLocation().distance(newloc) <= minradius) { continue; }
					if(!getitem.getType().name().equals("DROPPED_ITEM")) { continue; }

					ItemStack itemstack = ((Item) getitem).getItemStack();
					if(item != null && itemstack.getType() != Material.getMaterial(item)) { continue; }
					
					final byte subid = itemstack.getData().getData();
					if(itemsubid != subid) { continue; }
					if(displayName != null && !(itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName())) { continue; }
					if(displayName != null){
						String metaName = itemstack.getItemMeta().getDisplayName();
						if(!metaName.equals(displayName)) { continue; }
					}
					if(displayName == null && itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName()) { continue; }
					
					final int amount = itemstack.getAmount();
					itemaddition += amount;
					
				}
				
				entListClass.clear();
			
			}
			
			// A ">5" rule needs more than 5 items and a "<5" rule needs fewer than 5. For example,
			// a total of 5 fails both.
			if(greater != null && itemaddition <= setmax) {
				removeBlock(loc);
				return true;
			}
			if(lesser != null && itemaddition >= setmax) {
				removeBlock(loc);
				return true;
			}
			// Without a prefix, a colon spec needs an exact total ("STONE:0:3" fires only on 3),
			// while a bare spec needs a nonzero total.
			if(lesser == null && greater == null) {
				if(itemaddition != setmax && !nostack) {
					removeBlock(loc);
					return true;
				}
				if(itemaddition == setmax && nostack) {
					removeBlock(loc);
					return true;
				}
			}
			
		}catch(NumberFormatException e){
			removeBlock(loc);
			return true;
		}
		
		// The offset is taken against the facing: EAST moves x by -2, WEST x by +2, NORTH z by +2
		// and SOUTH z by -2.
		if(setnewLoc){
			if(setDirection.equals("EAST")) newloc = new Location(loc.getWorld(), x-2, y, z);
			if(setDirection.equals("WEST")) newloc = new Location(loc.getWorld(), x+2, y, z);
			if(setDirection.equals("NORTH")) newloc = new Location(loc.getWorld(), x, y, z+2);
			if(setDirection.equals("SOUTH")) newloc = new Location(loc.getWorld(), x, y, z-2);
		}
		setLever(plugin, loc, newloc, setDirection);
		return true;
	}
	
	/**
	 * The key is "world x y z" built from block coordinates, for example "world 10 64 -3".
	 */
	private void removeBlock(Location loc) {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	/**
	 * Both calls differ only in the sixth argument, which mirrors setnewLoc.
	 */
	private void setLever(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, String setDirection){
		if(setnewLoc){
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, true, false).execute();
		}
		if(!setnewLoc){
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, false, false).execute();
		}
		// When onOff is false, the block's key is cleared after the lever call as well.
		if(!onOff) { removeBlock(loc); }
	}

}
