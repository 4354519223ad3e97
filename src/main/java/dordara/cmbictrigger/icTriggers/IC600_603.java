/*
 * Decides whether an IC block fires by counting dropped items near an absolute point given in
 * para. execute parses six comma fields, sums the stack amounts of matching items inside a radius
 * shell, and compares the total with a count that may carry a '>' or '<' prefix. A failed parse or
 * comparison only clears the block's "world x y z" entry from plugin.ICBlockCmdOn through
 * removeBlock. A passing comparison hands the target location to setLeverEasy through setLever,
 * and execute returns true wherever it returns.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class IC600_603 {
	MtpCmbICTriggerCommand plugin;
	Location loc;
	/**
	 * onOff is passed on to setLeverEasy and, when false, also clears this block's entry after the
	 * lever call; setnewLoc decides whether the lever target is moved two blocks.
	 */
	boolean onOff;
	boolean setnewLoc;
	String direction;
	String para;

	public IC600_603(MtpCmbICTriggerCommand plugin, Location loc, String direction, String para, boolean onOff, boolean setnewLoc) {
		this.loc = loc;
		this.onOff = onOff;
		this.setnewLoc = setnewLoc;
		this.direction = direction;
		this.plugin = plugin;
		this.para = para;
	}

	@SuppressWarnings("deprecation")
	public boolean execute() {

		Location newloc = null;
		// A null result means the direction could not be resolved, so the key is cleared and
		// nothing else runs.
		String setDirection = getDirection.getStringDirection(direction);
		String item = null;
		int itemsubid = 0;
		String displayName = null;
		String lesser = null;
		String greater = null;
		int x = 0;
		int y = 0;
		int z = 0;
		int maxradius = 0;
		int minradius = 0;
		int setmax = 0;
		boolean nostack = false; // set when only an item name is given, without amount

		try {
			if (setDirection == null) {// check if direction return not a null value
				removeBlock(loc);
				return true;
			}

			if (!para.contains(",")) {// check if there a "," in the String
				removeBlock(loc);
				return true;
			}

			// Exactly six comma parts are accepted: x, y, z, maxradius, minradius and the item
			// spec. Empty parts keep their 0 defaults, and a non-numeric part throws
			// NumberFormatException, which is caught below.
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
							// The item spec splits on ':' into material, data value, count with an
							// optional '>' or '<' prefix, and display name; "DIAMOND:0:>5:&aGem"
							// gives item DIAMOND, itemsubid 0, greater mode with setmax 5 and a
							// green-coloured name.
							String[] gs = f.split(":");

							for (int h = 0; h < gs.length; h++) {
								String f1 = gs[h];

								if (f1 == null || f1.length() <= 0 || h != 0) {}
								else {
									item = f1.toUpperCase().trim();
								}
								if (f1 == null || f1.length() <= 0 || h != 1) {}
								else {
									itemsubid = Integer.parseInt(f1);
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
								if (f1 == null || f1.length() <= 0 || h != 3) {}
								else {// display name with '&' color codes
									displayName = ChatColor.translateAlternateColorCodes('&', f1).trim();
								}
							}
						} else {
							// In the name-only form itemsubid and setmax stay 0, so the checks
							// below fire when at least one unnamed matching item with data value 0
							// is in range.
							item = f.toUpperCase().trim();
							nostack = true;
						}
					}
				}

			}

			// set location
			if (setDirection.equals("EAST")) {
				// Every direction targets the absolute x, y and z from para; the direction only
				// matters later, for the two-block shift.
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

			int itemaddition = 0;
			for (Entity getitem : newloc.getWorld().getEntities()) {

				// Only entities strictly between minradius and maxradius count; with min 2 and max
				// 10 a distance of 5 is accepted, but 2 or 10 is not.
				if (!(getitem.getLocation().distance(newloc) >= maxradius)) {
					if (!(getitem.getLocation().distance(newloc) <= minradius)) {
						if (getitem.getType().name().equals("DROPPED_ITEM")) {
							ItemStack itemstack = ((Item) getitem).getItemStack();

							if (!(itemstack.getType() == Material.getMaterial(item))) {// skip items of another type
							} else {

								// A negative data value in the spec skips this check; otherwise
								// the item's legacy data byte must match exactly.
								if (itemsubid >= 0) {
									byte subid = itemstack.getData().getData();
									if (!(itemsubid == subid)) {// check if item subID not SetsubID then return =^=
										continue;
									}
								}

								// When a name is given, only items whose display name equals it
								// after colour translation count; when none is given, named items
								// are skipped.
								if (displayName != null) {
									if (!itemstack.hasItemMeta() || !itemstack.getItemMeta().hasDisplayName()) {// an unnamed item does not match a given name
										continue;
									}
									String metaName = itemstack.getItemMeta().getDisplayName();
									if (!(metaName.equals(displayName))) {
										continue;
									}
								} else if (displayName == null) {// check if has no Name then continue
									if ((itemstack.hasItemMeta())) {
										if ((itemstack.getItemMeta().hasDisplayName())) {
											continue;
										}
									}
								}
								int amount = itemstack.getAmount();
								itemaddition += amount;
								// In '>' mode counting stops as soon as the total passes setmax,
								// because the result is already decided.
								if (!(greater == null)) {
									if (itemaddition > setmax) {
										break;
									}
								}
							}
						}
					}
				}
			}

			// Each check below ends without a lever when it fails: '>' needs total > setmax, '<'
			// needs total < setmax, a plain count needs total == setmax, and the name-only form
			// needs a total other than 0.
			if (!(greater == null)) {// check if lesser or greater are not null and then execute
				if (!(itemaddition > setmax)) {// check if amount not greater then return =^=
					removeBlock(loc);
					return true;
				}
			}

			if (!(lesser == null) && itemaddition >= setmax) { // same
				removeBlock(loc);
				return true;
			}

			if (lesser == null && greater == null) {
				if (!(itemaddition == setmax) && nostack == false) {
					removeBlock(loc);
					return true;
				}
				if ((itemaddition == setmax) && nostack) {
					removeBlock(loc);
					return true;
				}
			}

		} catch (NumberFormatException e) {
			// A malformed number anywhere in para also clears the key instead of throwing on.
			removeBlock(loc);
			return true;
		}

		// change the newloc
		if (setnewLoc) {
			// With setnewLoc the lever target moves two blocks: EAST x-2, WEST x+2, NORTH z+2,
			// SOUTH z-2; EAST with x=100 gives 98.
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

		setLever(plugin, loc, newloc, setDirection);
		return true;
	}

	private void removeBlock(Location loc) {
		// The key is the world name and block coordinates joined by spaces, for example "world 10
		// 64 -3"; every failed check ends here.
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());

	}

	private void setLever(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, String setDirection) {

		if (setnewLoc) {
			// The two calls differ only in the sixth argument, which carries setnewLoc to
			// setLeverEasy.
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, true, false).execute();
		}
		if (!setnewLoc) {
			new setLeverEasy(plugin, loc, newloc, setDirection, onOff, false, false).execute();
		}
		// When onOff is false the key is cleared after the lever call as well.
		if (onOff == false) removeBlock(loc);

	}

}
