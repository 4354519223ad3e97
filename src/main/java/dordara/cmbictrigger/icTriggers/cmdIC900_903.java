/*
 * Dispatches IC900 and IC901 to IC900_901, and IC902 and IC903 to IC902_903, each only with
 * non-empty parameters; the direction letter is never trimmed here. Other codes, or empty
 * parameters, remove this block's key and return true.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC900_903 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC900_903(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC900")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			// For "IC902E SMOKE,0,2", direction is "E" and delPara is "SMOKE,0,2".
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC900_901(plugin, loc, direction, delPara, false, false).execute();
			}
		}
		if (checkIC.equalsIgnoreCase("IC901")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				// IC900 and IC901 differ only in the fifth argument; the sixth is false for both.
				return new IC900_901(plugin, loc, direction, delPara, true,false).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC902")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();		

			// IC902 passes onOff false, so IC902_903 removes this block's key right after setting
			// the lever; IC903 passes true and leaves the key in place.
			if (delPara.length() > 0) {
				return new IC902_903(plugin, loc, direction, delPara, false, false).execute();
			}

		}
		if (checkIC.equalsIgnoreCase("IC903")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1);
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC902_903(plugin, loc, direction, delPara, true, false).execute();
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
