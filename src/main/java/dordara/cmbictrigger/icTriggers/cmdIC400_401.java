/*
 * Dispatches IC400 commands to IC400_401, passing the caller's reciever flag as the last argument.
 * Any other code, or empty parameters, removes this block's receiver key.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

import org.bukkit.Location;

public class cmdIC400_401 {

	MtpCmbICTriggerCommand plugin;
	Location loc;
	String cmd;
	boolean reciever;

	public cmdIC400_401(MtpCmbICTriggerCommand plugin, Location loc, String cmd,boolean reciever) {

		this.loc = loc;
		this.cmd = cmd;
		this.plugin = plugin;
		this.reciever = reciever;
	}

	public boolean execute() {

		String checkIC = cmd.substring(0, 5).trim();

		if (checkIC.equalsIgnoreCase("IC400")) {
			String newReplace = cmd.replaceFirst(checkIC, "");
			String direction = newReplace.substring(0, 1).trim();
			String delPara = newReplace.replaceFirst(direction, "").trim();

			// Both branches pass false as the fifth argument and differ only in the last one,
			// which copies reciever.
			if (delPara.length() > 0  && reciever==false) {
				return new IC400_401(plugin, loc, direction, delPara, false,false).execute();
			}else if (delPara.length() > 0  && reciever==true) {
				return new IC400_401(plugin, loc, direction, delPara, false,true).execute();
			}
		}

		removeBlock();
		return true;
	}

	private void removeBlock() {
		// This key has a "reciever " prefix before the world and coordinates, so it is a separate
		// entry from the plain "world x y z" keys the other dispatchers remove.
		plugin.ICBlockCmdOn.remove("reciever "+loc.getWorld().getName() + " "
				+ loc.getBlockX() + " " + loc.getBlockY() + " "
				+ loc.getBlockZ());
	}
}
