/*
 * Counts matching dropped items around a target block in the same way as a six-field parameter
 * string, then fires a lever and consumes the counted items. The fields are x, y, z, max radius,
 * min radius and an item spec of the form material:subid:count:name, or a bare material or "all".
 * A count prefixed "R>" adds a mode that removes items until only the stated number remain. Every
 * check runs before anything is removed, so a failed check leaves the world unchanged and only
 * drops this block's key from ICBlockCmdOn. Any exception during parsing or scanning takes the
 * same path.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class IC510_513 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	boolean onOff;
	boolean setnewLoc;
	String direction, para;
	
	public IC510_513(MtpCmbICTriggerCommand plugin, Location loc, String direction, String para, boolean onOff, boolean setnewLoc) {
		this.loc = loc;
		this.onOff = onOff;
		this.setnewLoc = setnewLoc;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}
	
	/**
	 * Returns true on every path. Success removes the matched item entities and then calls
	 * setLever.
	 */
	@SuppressWarnings("deprecation")
	public boolean execute(){
		
		Location newloc = null;
		String setDirection = getDirection.getStringDirection(direction);
		//parameter
		String item = null, displayName = null, lesser = null, greater = null, greaterstop = null;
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
			// Trailing empty fields are dropped by split, so the string must end with a non-empty
			// item spec to reach six fields.
			if(tslenght > 6 || tslenght < 6) { removeBlock(loc); return true; }
			
			//paramter get if array is ready
			if(tslenght == 6) {
				for(int g=0; g<ts.length; g++){
					
					String f = ts[g];

					if(f != null && f.length() > 0 && g == 0){ //x
						x = Integer.parseInt(f);
					}
					if(f != null && f.length() > 0 && g == 1){ //y
						y = Integer.parseInt(f);
					}
					if(f != null && f.length() > 0 && g == 2){ //z
						z = Integer.parseInt(f);
					}
					// A lone "c" switches to chunk scanning and parses as radius 0.
					if(f != null && f.length() > 0 && g == 3){ //max radius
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
					

					// Parts of a colon spec that are left out keep their defaults of null or 0.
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
										// "R>3" sets setmax = 3 and greaterstop. It fires like
										// ">3" but later removes only enough items to bring the
										// total down to 3.
										if(f1.startsWith("R>") || f1.startsWith("r>")) { 
											greaterstop = "true"; 
											setmax = Integer.parseInt(f1.replace("R>", "").replace("r>", "")); 
										}
										else if(f1.startsWith(">")) { 
											greater = "true"; 
											setmax = Integer.parseInt(f1.replace(">", "")); 
										}
										else if(f1.startsWith("<")) { 
											lesser = "true"; 
											setmax = Integer.parseInt(f1.replace("<", "")); 
										}
										else { setmax = Integer.parseInt(f1); } 
									}
									
									if(f1 != null && f1.length() > 0 && h == 3){ //display name
										displayName = ChatColor.translateAlternateColorCodes('&', f1).trim();
									}
		
								}//inner loop
							}
							else {
								// Without a colon, nostack is set and the trigger fires on any
								// nonzero match count.
								if(!f.equalsIgnoreCase("all")) {
									item = f.toUpperCase().trim();
								}
								nostack = true;
							}
					}
					
				}
			}

			// The target block is the same for every direction.
			if(setDirection.equals("EAST")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("WEST")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("NORTH")) newloc = new Location(loc.getWorld(), x, y, z);
			if(setDirection.equals("SOUTH")) newloc = new Location(loc.getWorld(), x, y, z);
			
			//service
			int itemaddition = 0;
			// Holds each entity that passed every filter, so removal later touches only counted
			// items.
			List<Entity> listfounditems = new ArrayList<Entity>();
			
			// Chunk mode ignores both radius fields.
			if(chunkscanner){//chunk
				
				Entity[] entListChunk = newloc.getChunk().getEntities();

				for(Entity getitem : entListChunk){ 

					if(!getitem.getType().name().equals("DROPPED_ITEM")) { continue; }
					
					ItemStack itemstack = ((Item) getitem).getItemStack();
					if(item != null && itemstack.getType() != Material.getMaterial(item)) { continue; }
					
					final byte subid = itemstack.getData().getData();
					// Only items whose data byte equals the subid are counted. The default is 0.
					if(itemsubid != subid) { continue; }
					// A given display name must match exactly after & translation. With no name,
					// named items are skipped.
					if(displayName != null && !(itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName())) { continue; }
					if(displayName != null){
						String metaName = itemstack.getItemMeta().getDisplayName();
						if(!metaName.equals(displayName)) { continue; }
					}
					if(displayName == null && itemstack.hasItemMeta() && itemstack.getItemMeta().hasDisplayName()) { continue; }
					
					final int amount = itemstack.getAmount();
					itemaddition += amount;
					listfounditems.add(getitem);
					
				}
				
			}
			else{//radius
			
				Collection<Entity> entListClass = newloc.getWorld().getEntitiesByClasses(Item.class);
				
				for(Entity getitem : entListClass){ 
					
					// Only items whose distance is strictly between minradius and maxradius are
					// counted.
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
					listfounditems.add(getitem);
					
				}
				
				entListClass.clear();
			
			}

			// An empty match list ends the call early, which also covers the bare-spec case of
			// needing at least one item.
			if(listfounditems.size() == 0) {
				removeBlock(loc);
				return true;
			}
			if(greater != null && itemaddition <= setmax) {
				removeBlock(loc);
				return true;
			}
			if(lesser != null && itemaddition >= setmax) {
				removeBlock(loc);
				return true;
			}
			// "R>n" needs a total above n. For example, "R>3" with 3 items fails.
			if(greaterstop != null && itemaddition <= setmax) {
				removeBlock(loc);
				return true;
			}
			// With no prefix, a colon spec needs an exact total and a bare spec needs a nonzero
			// one.
			if(lesser == null && greater == null && greaterstop == null) {
				if(itemaddition != setmax && !nostack) {
					removeBlock(loc);
					return true;
				}
				if(itemaddition == setmax && nostack) {
					removeBlock(loc);
					return true;
				}
			}

			
			// Without R>, every matched entity is removed. With R>, removal stops once the running
			// total falls to setmax or below.
			for(int g=0; g<listfounditems.size(); g++){
				final Entity removeentity = listfounditems.get(g);
				removeentity.remove();
				if(greaterstop != null){
					final ItemStack itemstack = ((Item) removeentity).getItemStack();
					itemaddition -= itemstack.getAmount();
					// The running total is reduced by each removed stack. If it lands exactly on
					// setmax, the remaining entities already hold setmax items.
					if(itemaddition == setmax && setmax != 0) { break; }
					// Example: setmax 3 with stacks 8 and 2 gives a total of 10. Removing the 8
					// leaves 2, so 3-2 = 1 item of that stack is dropped back, and 3 remain.
					if(itemaddition <= setmax && setmax != 0){ //drop back the part of the stack that keeps setmax items
						final Location entityloc = removeentity.getLocation();
						if(itemaddition < 0) { itemaddition = 0; itemstack.setAmount(itemaddition+setmax); entityloc.getWorld().dropItem(entityloc, itemstack); break; }
						// The emptied stack object is reused with a new amount and dropped where
						// the removed entity stood.
						itemstack.setAmount(setmax-itemaddition);
						entityloc.getWorld().dropItem(entityloc, itemstack);
						break;
					}
				}
			}
			// When setmax is 0 under R>, the break conditions never apply and all matched items
			// are removed.
			listfounditems.clear();
			
		}catch(Exception e){
			removeBlock(loc);
			return true;
		}
		
		// The lever offset is two blocks opposite the facing, as in the sibling trigger: EAST x-2,
		// WEST x+2, NORTH z+2, SOUTH z-2.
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
	 * The key matches the "world x y z" format that ICBlockCmdOn entries use.
	 */
	private void removeBlock(Location loc) {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	/**
	 * The sixth setLeverEasy argument passes setnewLoc through. The seventh is always false.
	 */
	private void setLever(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, String setDirection){
		if(setnewLoc){
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, true, false).execute();
		}
		if(!setnewLoc){
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, false, false).execute();
		}
		// A false onOff also clears this block's key once the lever call returns.
		if(!onOff) { removeBlock(loc); }
	}

}
