// Stand-in for the Bukkit API's Bukkit class: only the members the plug-in calls.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Unlike the real API, a later server replaces an earlier one (each test starts its own). */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
