/*
 * Routes IC600 to IC603 to IC600_605, with the last digit selecting the two flags: 0 gives
 * false,false, 1 gives true,false, 2 gives false,true and 3 gives true,true. Codes IC604 and IC605
 * match no branch. They, like empty parameters or any other code, only remove this block's key and
 * return true.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC600_605 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC600_605(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		// A command shorter than five characters makes this substring throw. One of exactly five
		// makes the direction substring below throw, since nothing follows the code.
		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC600")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC600_605(plugin, loc, direction, delPara, false, false).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC601")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC600_605(plugin, loc, direction, delPara, true, false).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC602")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();		

			if (delPara.length() > 0) {
				return new IC600_605(plugin, loc, direction, delPara, false, true).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC603")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC600_605(plugin, loc, direction, delPara, true, true).execute();
			}
		}

		removeBlock();
		return true;
	}

	/**
	 * Key is world name and x, y, z separated by spaces, the same format IC902_903 removes.
	 */
	private void removeBlock() {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " "
				+ loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());
	}
}
