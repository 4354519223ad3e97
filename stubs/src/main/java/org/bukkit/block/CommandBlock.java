// Stand-in for the Bukkit API's CommandBlock state: a command block's command.
package org.bukkit.block;

public class CommandBlock extends BlockState {

	private final String command;

	public CommandBlock(Block block) {
		super(block);
		this.command = block.getCommand();
	}

	public String getCommand() {
		return command;
	}
}
