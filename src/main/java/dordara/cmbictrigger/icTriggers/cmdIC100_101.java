/*
 * Recognises a command starting with IC100 or IC101, splits off the one-letter direction and the
 * parameters, and hands them to IC100_101 with false for IC100 or true for IC101. Empty parameters
 * go on as null, and any other code removes this block's key and returns true.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC100_101 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;

	public cmdIC100_101(MtpCmbICTriggerCommand plugin, Location loc, String cmd) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
	}

	public boolean execute() {

		// cmd needs at least five characters, and six for the direction step, or substring throws.
		// For "IC101N 5", checkIC is "IC101", direction "N" and delPara "5".
		String checkIC = cmd.substring(0, 5).trim();


			if (checkIC.equalsIgnoreCase("IC100")) {
				String newReplace = cmd.replaceFirst(checkIC, "");
				String direction = newReplace.substring(0, 1).trim();
				String delPara = newReplace.replaceFirst(direction, "").trim();

				if (delPara.length() > 0) {
					return new IC100_101(plugin, loc, direction, delPara, false).execute();
				}
				else if (delPara.length() < 1) {
					return new IC100_101(plugin, loc, direction, null, false).execute();
				}
			}
			if (checkIC.equalsIgnoreCase("IC101")) {
				String newReplace = cmd.replaceFirst(checkIC, "");
				String direction = newReplace.substring(0, 1).trim();
				String delPara = newReplace.replaceFirst(direction, "").trim();

				if (delPara.length() > 0) {
					return new IC100_101(plugin, loc, direction, delPara, true).execute();
				}
				else if (delPara.length() < 1) {
					return new IC100_101(plugin, loc, direction, null, true).execute();
				}
			}

		removeBlock();
		return true;
	}


	private void removeBlock() {
		plugin.ICBlockCmdOn.remove(loc.getWorld().getName()
				+ " " + loc.getBlockX() + " "
				+ loc.getBlockY() + " " + loc.getBlockZ());
	}
}
