/*
 * Decides whether an IC block fires by counting entities of a named category near an absolute
 * point taken from para. execute parses six comma fields, and getTypeClass turns the category into
 * a world entity query. Each entity inside the radius shell adds one to the count, optionally
 * filtered by EntityType name. The count is compared the same way as in IC600_603: a failure
 * clears the block's key through removeBlock and a success goes to setLeverEasy through setLever.
 * Several steps print progress to standard output.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

public class IC600_605 {
	MtpCmbICTriggerCommand plugin;
	Location loc;
	boolean onOff;
	boolean setnewLoc;
	String direction;
	String para;

	public IC600_605(MtpCmbICTriggerCommand plugin, Location loc, String direction, String para, boolean onOff, boolean setnewLoc) {
		this.loc = loc;
		this.onOff = onOff;
		this.setnewLoc = setnewLoc;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}

	public boolean execute() {

		Location newloc = null;
		String setDirection = getDirection.getStringDirection(direction);
		String type = null;
		String specificType = null;
		String specificationString = null;
		String lesser = null;
		String greater = null;
		int x = 0;
		int y = 0;
		int z = 0;
		int maxradius = 0;
		int minradius = 0;
		int setmax = 0;
		boolean nostack = false; // set when only a type is given, without amount

		try {

			if (setDirection == null) {// check if direction return not a null value
				removeBlock(loc);
				return true;
			}

			if (!para.contains(",")) {// check if there a "," in the String
				removeBlock(loc);
				return true;
			}

			// This uses the same six-part layout as the item version: x, y, z, maxradius,
			// minradius, then a type spec; empty parts keep 0.
			String[] ts = para.split(",");
			int tslenght = ts.length;

			if (tslenght > 6 || tslenght < 6) {// check if array lenght is <= 6 and >= 6
				removeBlock(loc);
				return true;
			}

			// Ok and now set all Important Perameters
			if (tslenght == 6) {// it's lenght == 6 :D

				for (int g = 0; g < ts.length; g++) {
					String f = ts[g];
					if (f == null || f.length() <= 0 || g != 0) {}
					else {
						x = Integer.parseInt(f);
					}
					if (f == null || f.length() <= 0 || g != 1) {}
					else {
						y = Integer.parseInt(f);
					}
					if (f == null || f.length() <= 0 || g != 2) {}
					else {
						z = Integer.parseInt(f);
					}
					if (f == null || f.length() <= 0 || g != 3) {}
					else {
						maxradius = Integer.parseInt(f);
					}
					if (f == null || f.length() <= 0 || g != 4) {}
					else {
						minradius = Integer.parseInt(f);
					}

					if (f == null || f.length() <= 0 || g != 5) {}
					else {
						if (f.contains(":")) {
							// The type spec splits on ':' into category, specific entity type,
							// count with an optional '>' or '<' prefix, and a braced fourth field;
							// "creature:zombie:<3" counts creatures whose EntityType name is
							// ZOMBIE and fires when there are fewer than 3.
							String[] gs = f.split(":");

							for (int h = 0; h < gs.length; h++) {
								String f1 = gs[h];

								if (f1 == null || f1.length() <= 0 || h != 0) {}
								else {
									type = f1.trim();
								}
								if (f1 == null || f1.length() <= 0 || h != 1) {}
								else {
									specificType = f1.trim();
								}
								if (f1 == null || f1.length() <= 0 || h != 2) {}
								else {
									if (f1.startsWith(">")) {
										greater = "true";
										setmax = Integer.parseInt(f1.replace(">", ""));
									} else if (f1.startsWith("<")) {
										lesser = "true";
										setmax = Integer.parseInt(f1.replace("<", ""));
									} else {
										setmax = Integer.parseInt(f1);
									}
								}

								// The fourth field is read only when it is longer than three
								// characters and starts with '{'; its braces are stripped into
								// specificationString, which is printed here.
								if (f1 == null || f1.length() <= 3 || h != 3) {}
								else {
									//X.99//700,30,1,<6,30,villager:{HeathScale:3,Profession:0,CustomName:"deso trader",Riches:111}

									if (f1.startsWith("{")) {
										specificationString = f1.replaceAll("[{}]", "").trim();
										System.out.println("speci " + specificationString);
									}
								}
							}
						} else {
							// The type-only form leaves setmax at 0, so the checks below fire when
							// at least one entity of the category is in range.
							type = f.trim();
							nostack = true;
						}
					}
				}

			}

			// set location
			if (setDirection.equals("EAST")) {
				newloc = new Location(loc.getWorld(), x, y, z);
			}
			if (setDirection.equals("WEST")) {
				newloc = new Location(loc.getWorld(), x, y, z);
			}
			if (setDirection.equals("NORTH")) {
				newloc = new Location(loc.getWorld(), x, y, z);
			}
			if (setDirection.equals("SOUTH")) {
				newloc = new Location(loc.getWorld(), x, y, z);
			}

			int typeaddition = 0;

			// An absent or unrecognised category makes getTypeClass return null, which ends the
			// run without a lever.
			Collection<Entity> entListClass = getTypeClass(newloc, type);
			if (entListClass == null) {
				removeBlock(loc);
				return true;
			}
			System.out.println("list " + entListClass);

			for (Entity entity : entListClass) {

				// Both bounds are strict: the distance must be above minradius and below
				// maxradius.
				if (!(entity.getLocation().distance(newloc) >= maxradius)) {
					if (!(entity.getLocation().distance(newloc) <= minradius)) {

						// The specific-type filter applies only to the "entity" and "creature"
						// categories; a missing value or "0" accepts any type, and names are
						// compared ignoring case.
						if (type.equalsIgnoreCase("entity") || type.equalsIgnoreCase("creature")) {
							if ((specificType == null) || specificType.equalsIgnoreCase("0")) {}
							else {

								System.out.println("specifictype " + entity.getType());
								System.out.println("set specifictype " + specificType);
								if (!(entity.getType().name().equalsIgnoreCase(specificType))) {
									continue;
								}

							}
						}

						// Each entity adds one, so an Item holding a stack of 64 counts as 1,
						// unlike the stack-amount sum in IC600_603.
						typeaddition++;
						System.out.println("itemaddition " + typeaddition);
					}
				}

			}
			entListClass.clear();
			// There is no early break in the loop above, so these comparisons always see the full
			// count.
			if (!(greater == null)) {// check if lesser or greater are not null and then execute
				if (!(typeaddition > setmax)) {// check if amount not greater then return =^=
					removeBlock(loc);
					return true;
				}
			}

			if (!(lesser == null) && typeaddition >= setmax) { // same
				removeBlock(loc);
				return true;
			}

			// With no operator, an explicit count needs an exact match, while the type-only form
			// needs a count other than 0.
			if (lesser == null && greater == null) {
				if (!(typeaddition == setmax) && nostack == false) {
					removeBlock(loc);
					return true;
				}
				if ((typeaddition == setmax) && nostack) {
					removeBlock(loc);
					return true;
				}
			}

		} catch (NumberFormatException e) {
			removeBlock(loc);
			return true;
		}

		// change the newloc
		if (setnewLoc) {
			// With setnewLoc the lever target moves two blocks: EAST x-2, WEST x+2, NORTH z+2,
			// SOUTH z-2.
			if (setDirection.equals("EAST")) {
				newloc = new Location(loc.getWorld(), x - 2, y, z);
			}
			if (setDirection.equals("WEST")) {
				newloc = new Location(loc.getWorld(), x + 2, y, z);
			}
			if (setDirection.equals("NORTH")) {

				newloc = new Location(loc.getWorld(), x, y, z + 2);

			}
			if (setDirection.equals("SOUTH")) {

				newloc = new Location(loc.getWorld(), x, y, z - 2);
			}

		}
		System.out.println("end");
		setLever(plugin, loc, newloc, setDirection);
		return true;
	}

	private void removeBlock(Location loc) {
		// This removes the same "world x y z" key format that the other IC classes use.
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());

	}

	private void setLever(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, String setDirection) {

		if (setnewLoc) {
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, true, false).execute();
		}
		if (!setnewLoc) {
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, false, false).execute();
		}
		// When onOff is false the key is cleared after the lever call as well.
		if (onOff == false) removeBlock(loc);

	}

	private Collection<Entity> getTypeClass(Location newloc, String type) {
		// Category names match ignoring case; "entity" takes every entity, "creature" only
		// Creature instances, and any other name gives null.
		if (type == null) return null;

		if (type.equalsIgnoreCase("item")) return newloc.getWorld().getEntitiesByClasses(Item.class);
		if (type.equalsIgnoreCase("player")) return newloc.getWorld().getEntitiesByClasses(Player.class);
		if (type.equalsIgnoreCase("npc")) return newloc.getWorld().getEntitiesByClasses(NPC.class);
		if (type.equalsIgnoreCase("villager")) return newloc.getWorld().getEntitiesByClasses(Villager.class);
		if (type.equalsIgnoreCase("entity")) return newloc.getWorld().getEntitiesByClasses(Entity.class);
		if (type.equalsIgnoreCase("itemframe")) return newloc.getWorld().getEntitiesByClasses(ItemFrame.class);
		if (type.equalsIgnoreCase("creature")) return newloc.getWorld().getEntitiesByClasses(Creature.class);

		return null;

	}
}
