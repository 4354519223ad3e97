/*
 * Plays a world effect at a point above the IC block, optionally along a straight line on one
 * axis. execute parses the effect name, data, height and an axis spec from para, calls setLever
 * once, then plays the effect at each block of the line. Any parse or playback exception clears
 * the block's entry in plugin.ICBlockCmdOn and stops the run.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;
import dordara.cmbictrigger.setTrigger.setLeverEasy;

import org.bukkit.Effect;
import org.bukkit.Location;

public class IC900_901 {
	MtpCmbICTriggerCommand plugin;
	Location loc;
	boolean onOff;
	boolean setnewLoc;
	String direction;
	String para;

	public IC900_901(MtpCmbICTriggerCommand plugin, Location loc, String direction, String para, boolean onOff, boolean setnewLoc) {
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
		String effect = null;
		int data = 0;
		int height = 2;
		int length = 0;
		boolean dataNull = false;
		boolean alongX = false;
		boolean alongY = false;
		boolean alongZ = false;
		boolean minusX = false;
		boolean minusY = false;
		boolean minusZ = false;

		try {
			if (setDirection == null) {// check if direction return not a null value
				removeBlock(loc);
				return true;
			}

			if (!para.contains(",")) {// check if there a "," in the String
				removeBlock(loc);
				return true;
			}

			String[] ts = para.split(",");
			int tslenght = ts.length;

			// The parts are effect name, data (an integer or "null"), Y offset (default 2) and an
			// axis spec; because of the earlier ',' check, at least two parts reach this point.
			if (tslenght > 4 || tslenght < 1) {// check if array lenght is <= 4 and >= 1
				removeBlock(loc);
				return true;
			}

			for (int g = 0; g < ts.length; g++) {
				String f1 = ts[g];

				if (f1 == null || f1.length() <= 0 || g != 0) {} // get effect name
				else {
					effect = f1.toUpperCase().trim();
				}
				if (f1 == null || f1.length() <= 0 || g != 1) {} // get effect data
				else {
					// "null" makes the loop play the effect with null data instead of an integer.
					if (f1.equalsIgnoreCase("null")) {
						dataNull = true;
					} else {
						data = Integer.parseInt(f1);
					}
				}
				if (f1 == null || f1.length() <= 0 || g != 2) {} // get Y offset
				else {
					height = Integer.parseInt(f1);
				}
				if (f1 == null || f1.length() <= 0 || g != 3) {} // get axis, direction sign and length of the effect line
				else {
					// The axis spec is a lowercase letter, an optional '-' and a length: "x-5"
					// sets alongX, minusX and length 5. A spec not starting with x, y or z leaves
					// length at 0.
					if (f1.startsWith("y")) {
						if (f1.startsWith("y-")) {
							minusY = true;
						}
						length = Integer.parseInt(f1.replace("y", "").replace("-", "").trim());
						alongY = true;

					}
					if (f1.startsWith("x")) {
						if (f1.startsWith("x-")) {
							minusX = true;
						}
						length = Integer.parseInt(f1.replace("x", "").replace("-", "").trim());
						alongX = true;

					}
					if (f1.startsWith("z")) {
						if (f1.startsWith("z-")) {
							minusZ = true;
						}
						length = Integer.parseInt(f1.replace("z", "").replace("-", "").trim());
						alongZ = true;
					}

				}

			}

			// The line starts height blocks above the IC block: block Y 64 with the default 2
			// gives 66.
			newloc = new Location(loc.getWorld(), loc.getX(), loc.getY() + height, loc.getZ());
		} catch (Exception e) {
			removeBlock(loc);
			return true;
		}
		int posY = newloc.getBlockY();
		int posX = newloc.getBlockX();
		int posZ = newloc.getBlockZ();
		// The lever call runs before any effect plays, so a later playback failure clears the key
		// but does not undo the lever.
		setLever(plugin, loc, newloc, setDirection);
		// h runs from 0 to length inclusive, giving length+1 points; "x-5" from X 10 plays at X
		// 10, 9, 8, 7, 6 and 5. With no axis flag, newloc stays at the start point on each pass.
		for (int h = 0; h <= length; h++) {

			if (alongY && !minusY) {
				newloc = new Location(loc.getWorld(), posX, posY + h, posZ);
			}
			if (alongX && !minusX) {
				newloc = new Location(loc.getWorld(), posX + h, posY, posZ);
			}
			if (alongZ && !minusZ) {
				newloc = new Location(loc.getWorld(), posX, posY, posZ + h);
			}
			if (alongY && minusY) {
				newloc = new Location(loc.getWorld(), posX, posY - h, posZ);
			}
			if (alongX && minusX) {
				newloc = new Location(loc.getWorld(), posX - h, posY, posZ);
			}
			if (alongZ && minusZ) {
				newloc = new Location(loc.getWorld(), posX, posY, posZ - h);
			}
			try {
				// Effect.valueOf throws IllegalArgumentException for an unknown name; the catch
				// clears the key and stops the line.
				if (dataNull) loc.getBlock().getWorld().playEffect(newloc, Effect.valueOf(effect), null);
				else newloc.getBlock().getWorld().playEffect(newloc, Effect.valueOf(effect), data);
			} catch (Exception e) {
				removeBlock(loc);
				return true;
			}
		}

		return true;
	}

	private void removeBlock(Location loc) {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());

	}

	private void setLever(MtpCmbICTriggerCommand plugin, Location loc, Location newloc, String setDirection) {
		// This always passes false for the shift flag, so setnewLoc plays no part here.
		new setLeverEasy(plugin, loc, newloc, setDirection, onOff, false, false).execute();
		if (onOff == false) removeBlock(loc);

	}

}
