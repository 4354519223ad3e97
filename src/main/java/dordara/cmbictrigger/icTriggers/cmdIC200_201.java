/*
 * Dispatches a command whose code is IC200 to IC200_201 with a false flag, passing the text after
 * the direction letter as parameters or null when there is none. Every other code, IC201 included,
 * only removes this block's key.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC200_201 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC200_201(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC200")) {
			String newReplace = cmd.replaceFirst(checkIC, "");

			String direction = newReplace.substring(0, 1).trim();

			// replaceFirst removes the first occurrence of the direction letter, which is the
			// letter just taken from the front.
			String delPara = newReplace.replaceFirst(direction, "").trim();

			if (delPara.length() > 0) {
				return new IC200_201(plugin, loc, direction, delPara,false).execute();
			}
			else if (delPara.length() < 1) {
				return new IC200_201(plugin, loc, direction, null,false).execute();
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
