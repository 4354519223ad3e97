/*
 * Maps a one-letter compass code, in either case, to an upper-case direction name, returning null
 * for anything else.
 */
package dordara.cmbictrigger.icTriggers;

import dordara.cmbictrigger.MtpCmbICTriggerCommand;

public class getDirection {

	MtpCmbICTriggerCommand plugin;
	String direction;

	public getDirection(MtpCmbICTriggerCommand plugin,
			String direction) {
		this.direction = direction;
		this.plugin = plugin;

	}

	/**
	 * A null direction throws NullPointerException; the fields stored by the constructor are not
	 * read here.
	 */
	public static String getStringDirection(String direction) {
		if (direction.equalsIgnoreCase("s")) {
			return "SOUTH";
		} else if (direction.equalsIgnoreCase("n")) {
			return "NORTH";
		} else if (direction.equalsIgnoreCase("e")) {
			return "EAST";
		} else if (direction.equalsIgnoreCase("w")) {
			return "WEST";
		} else {
			return null;
		}

	}
}
