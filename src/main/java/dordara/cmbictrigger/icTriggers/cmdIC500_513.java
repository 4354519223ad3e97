/*
 * Routes eight codes to two handlers: IC500 to IC503 go to IC500_503, and IC510 to IC513 go to
 * IC510_513. Within each group the last digit picks the two boolean flags: 0 gives false,false, 1
 * gives true,false, 2 gives false,true and 3 gives true,true. Non-empty parameters are required.
 * Any other code, or empty parameters, removes this block's key and returns true.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC500_513 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC500_513(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		// checkIC takes exactly the first five characters, so "IC5000S 1" reads as IC500 and "0"
		// becomes the direction.
		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC500")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			// The even codes IC500, IC502, IC510 and IC512 do not trim the direction, so "IC500 S
			// 1" gives direction " " and parameters "S 1". The odd codes trim it to an empty
			// string, and replaceFirst with that empty pattern changes nothing, so they end with
			// the same parameters.
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC500_503(plugin, loc, direction, delPara, false, false).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC501")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC500_503(plugin, loc, direction, delPara, true, false).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC502")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();		

			if (delPara.length() > 0) {
				return new IC500_503(plugin, loc, direction, delPara, false, true).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC503")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC500_503(plugin, loc, direction, delPara, true, true).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC510")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC510_513(plugin, loc, direction, delPara, false, false).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC511")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC510_513(plugin, loc, direction, delPara, true, false).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC512")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();		

			if (delPara.length() > 0) {
				return new IC510_513(plugin, loc, direction, delPara, false, true).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC513")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC510_513(plugin, loc, direction, delPara, true, true).execute();
			}
		}

		removeBlock();
		return true;
	}

	/**
	 * Removes the plain "world x y z" entry for this block from ICBlockCmdOn.
	 */
	private void removeBlock() {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " "
				+ loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());
	}
}
