// Stand-in for the Bukkit API's CommandSender: who runs a command, and gets its messages.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();
}
