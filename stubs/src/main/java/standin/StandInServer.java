// Stand-in for a Bukkit server: loads the plug-in jar named on the command line, enables it, reads
// console lines from standard input and disables the plug-in at "stop" or at the end of input.
// Messages to the console, to players and the effects played are printed on standard output.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	private final Server server = new Server();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin;
	private PluginDescriptionFile description;

	public StandInServer() {
		Bukkit.setServer(server);
	}

	public static void main(String[] args) throws Exception {
		StandInServer standIn = new StandInServer();
		standIn.enable(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		boolean running = true;
		while (running && (line = in.readLine()) != null) {
			running = standIn.run(line);
		}
		if (running) {
			standIn.run("stop");
		}
	}

	/** Loads the plug-in from a jar or a classes folder holding its plugin.yml, and enables it. */
	public JavaPlugin enable(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		InputStream yml = loader.findResource("plugin.yml").openStream();
		try {
			description = new PluginDescriptionFile(yml);
		} finally {
			yml.close();
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(server, description);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] a = line.trim().split(" +");
		try {
			if (a[0].equals("stop")) {
				plugin.onDisable();
				return false;
			} else if (a[0].equals("setblock")) {
				Block block = block(a, 1);
				block.setType(Material.valueOf(a[5]));
				int rest = 6;
				if (a.length > 6 && a[6].matches("\\d+")) {
					block.setData(Byte.parseByte(a[rest++]));
				}
				block.setCommand(join(a, rest));
			} else if (a[0].equals("power")) {
				power(block(a, 1), a[5].equals("on"));
			} else if (a[0].equals("drop")) {
				ItemStack stack = new ItemStack(Material.valueOf(a[5]), Integer.parseInt(a[6]),
						a.length > 7 ? Short.parseShort(a[7]) : 0);
				if (a.length > 8) {
					ItemMeta meta = stack.getItemMeta();
					meta.setDisplayName(join(a, 8));
					stack.setItemMeta(meta);
				}
				Location at = location(a, 1);
				at.getWorld().dropItem(at, stack);
			} else if (a[0].equals("summon")) {
				Location at = location(a, 1);
				at.getWorld().spawnEntity(at, EntityType.valueOf(a[5]));
			} else if (a[0].equals("player")) {
				Player old = players.get(a[1]);
				if (old != null) {
					old.remove();
				}
				Player player = new Player(a[1], location(a, 2), BlockFace.valueOf(a[6]), a.length > 7 && a[7].equals("op"));
				players.put(a[1], player);
				player.getLocation().getWorld().getEntities().add(player);
			} else if (a[0].equals("as")) {
				dispatchCommand(players.get(a[1]), join(a, 2));
			} else if (a[0].equals("tick")) {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
					server.getScheduler().tick();
				}
			} else if (a[0].equals("look")) {
				Block block = block(a, 1);
				System.out.println(block.getType() + " data " + block.getData() + (block.isBlockPowered() ? " powered" : " unpowered"));
			} else if (a[0].equals("entities")) {
				for (Entity entity : server.getWorld(a[1]).getEntities()) {
					Location loc = entity.getLocation();
					String text = entity.getType() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ();
					if (entity instanceof Item) {
						ItemStack stack = ((Item) entity).getItemStack();
						text += " " + stack.getType() + " " + stack.getAmount()
								+ (stack.hasItemMeta() ? " " + stack.getItemMeta().getDisplayName() : "");
					}
					System.out.println(text);
				}
			} else {
				dispatchCommand(console, line);
			}
		} catch (RuntimeException e) {
			System.out.println("Error in \"" + line + "\": " + e);
		}
		return true;
	}

	/**
	 * Hands a command line to the plug-in that declares the command; when its onCommand returns
	 * false, the sender gets the command's usage from plugin.yml.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
		// Only a command's own name is looked up, and its permission key is not tested, unlike
		// Bukkit, which also registers the aliases from plugin.yml and refuses a sender that lacks
		// the permission.
		Map<String, Object> declared = description.getCommands().get(words[0].toLowerCase());
		if (declared == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String usage = declared.get("usage") == null ? "" : declared.get("usage").toString();
		Command command = new Command(words[0].toLowerCase());
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && usage.length() > 0) {
			for (String usageLine : usage.replace("<command>", words[0]).split("\n")) {
				sender.sendMessage(usageLine);
			}
		}
		return true;
	}

	/**
	 * Gives or takes a block's redstone power and fires a BlockRedstoneEvent on it; a command block
	 * whose power comes on runs its command.
	 */
	private void power(final Block block, boolean on) {
		boolean was = block.isBlockPowered();
		block.setPowered(on);
		server.getPluginManager().callEvent(new BlockRedstoneEvent(block, was ? 15 : 0, on ? 15 : 0));
		if (on && !was && block.getType() == Material.COMMAND) {
			dispatchCommand(new BlockCommandSender() {
				@Override
				public Block getBlock() {
					return block;
				}

				@Override
				public void sendMessage(String message) {
					System.out.println("@: " + message);
				}

				@Override
				public String getName() {
					return "@";
				}
			}, block.getCommand());
		}
	}

	private Location location(String[] a, int at) {
		World world = server.getWorld(a[at]);
		if (world == null) {
			throw new IllegalArgumentException("no world " + a[at]);
		}
		return new Location(world, Integer.parseInt(a[at + 1]), Integer.parseInt(a[at + 2]), Integer.parseInt(a[at + 3]));
	}

	private Block block(String[] a, int at) {
		return location(a, at).getBlock();
	}

	private static String join(String[] a, int from) {
		StringBuilder text = new StringBuilder();
		for (int i = from; i < a.length; i++) {
			text.append(i > from ? " " : "").append(a[i]);
		}
		return text.toString();
	}
}
