/*
 * Sends IC300 and IC301 commands to IC300_301 with the flag false or true, and removes this
 * block's key for any other code.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC300_301 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC300_301(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		// The code is compared ignoring case, and replaceFirst then strips that same text from
		// cmd, so "ic301w 2" still yields direction "w" and parameters "2".
		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC300")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			// Empty parameters are not passed on as null here: "IC300S" skips this branch and ends
			// in removeBlock.
			if (delPara.length() > 0) {
				return new IC300_301(plugin, loc, direction, delPara, false).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC301")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC300_301(plugin, loc, direction, delPara, true).execute();
			}

		}

		removeBlock();
		return true;
	}

	private void removeBlock() {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName() + " "
				+ loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());
	}
}
