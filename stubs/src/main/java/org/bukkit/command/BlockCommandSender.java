// Stand-in for the Bukkit API's BlockCommandSender: a command block running its command.
package org.bukkit.command;

import org.bukkit.block.Block;

public interface BlockCommandSender extends CommandSender {

	Block getBlock();
}
