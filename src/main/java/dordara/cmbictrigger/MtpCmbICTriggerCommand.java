/*
 * Keeps a list of command-block lock entries in ICBlockCmdOn and handles the two plugin commands
 * that inspect and change it. onEnable fills the list from ictrigger.yml, and onDisable writes it
 * back. Console and command-block senders take the first branch of onCommand: mtpcmbic refresh, or
 * mtpic, which builds an icBlocks call for a given block. Players take the second branch, which
 * has chunkloc, refresh, unlock, update and test. Entries come in two forms, "reciever world x y
 * z" and bare "world x y z". Only the prefixed form is checked by refresh and saved to disk.
 */
package dordara.cmbictrigger;

import dordara.cmbictrigger.AllListener.icTriggerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CommandBlock;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MtpCmbICTriggerCommand extends JavaPlugin{

	/**
	 * Set only when auto-update is on at enable or when a player runs the update subcommand, so it
	 * may stay null.
	 */
	protected Updater updater;
	/**
	 * Locks added since enable reach the next start only through this save.
	 */
	@Override
	public void onDisable() {
		System.out.println("[CmB-ICTrigger] Save IC Trigger....");
		saveICTrigger();
		System.out.println("[CmB-ICTrigger] disabling");
	}

	/**
	 * The config defaults are written before Config.AutoUpdate is read, so on a fresh install the
	 * update check runs because the default is true.
	 */
	@Override
	public void onEnable() {
		PluginDescriptionFile descFile = this.getDescription();
		System.out.println("[CmB-ICTrigger] by "+descFile.getAuthors());
		System.out.println("[CmB-ICTrigger] Version "+descFile.getVersion());
		registerEvent();
		loadPluginYml();
		loadConfig();
		loadICTrigger();
		if(getConfig().getBoolean("Config.AutoUpdate")){updater = new Updater(this, 77724);}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if( !( sender instanceof Player ) ){
			if(cmd.getName().equalsIgnoreCase("mtpcmbic")&&(args.length == 1&&args[0].equalsIgnoreCase("refresh"))) {
				// The size is taken once, before any removal, and the loop indexes run over the
				// snapshot, so removing an entry skips none.
				int logictrigger = ICBlockCmdOn.size();
				if(logictrigger==0){sender.sendMessage("Not Found Blocked IC Failure CommandBlock !!");return true;}
				int del = 0;int found = 0;
				sender.sendMessage("[CmB-ICTrigger] IC Trigger search.......");
				// iterate over a copy, entries are removed from the list inside the loop
				List<String> snapshot = new ArrayList<String>(ICBlockCmdOn);
				for (int i = 0; i < logictrigger; i++) {
					String blockcmd = snapshot.get(i);
					// Bare "world x y z" locks are neither checked nor counted here, while found
					// also counts prefixed entries later skipped for an unloaded world.
					if(blockcmd.startsWith("reciever")) {
						found++;
						// The entry layout is "reciever <world> <x> <y> <z>", so the world and
						// coordinates sit at indexes 1 to 4.
						String[]ts = blockcmd.split(" ");
						String world = ts[1];
						World world1 = Bukkit.getServer().getWorld(world);
						// A lock in a world that is not loaded cannot be checked and is kept.
						if (world1 == null) {continue;}
						int x = Integer.parseInt(ts[2]);
						int y = Integer.parseInt(ts[3]);
						int z = Integer.parseInt(ts[4]);
						Location loc = new Location(world1,x,y,z); 
						// In a loaded world a lock is kept only while its block is still a command
						// block and is powered. Otherwise the entry is dropped.
						if (loc.getBlock().getType()!=Material.COMMAND){
							ICBlockCmdOn.remove("reciever " + loc.getWorld().getName() + " " + loc.getBlockX()
								+ " " + loc.getBlockY() + " " + loc.getBlockZ());del++;
						}else{
							if(!loc.getBlock().isBlockPowered()) {
								ICBlockCmdOn.remove("reciever " + loc.getWorld().getName() + " " + loc.getBlockX() + 
										" " + loc.getBlockY() + " " + loc.getBlockZ());del++;
							}
						}
					}
				}
				sender.sendMessage("Found Active Blocked CommandBlocks: " + found);
				sender.sendMessage("Removed Failure Transmitter: " + del);sender.sendMessage("Refresh IC Triggers finish");
				return true;
			}
			if(cmd.getName().equalsIgnoreCase("mtpic")) {
				// A command block passes its own block and a null command text to icBlocks, and
				// that result becomes the return value.
				if (sender instanceof BlockCommandSender) {
					Block b = ((BlockCommandSender)sender).getBlock();
					return new icBlocks( this, b, null, false).execute();
				}else{
					// From the console the form is world x y z, then the IC arguments. With fewer
					// than four arguments, control falls through to the "not a console command"
					// reply.
					if (args.length >= 4){
						try {
							World world = Bukkit.getServer().getWorld(args[0]);
							// getWorld gives null for an unknown name, and null equals no loaded
							// world, so an unknown world ends the command with true and no
							// message.
							boolean worldfound = false;
							for (World w : Bukkit.getServer().getWorlds()) {
								if (w.equals(world)) {worldfound = true; break;}
							}
							if (!worldfound) {return true;}
							int x = Integer.parseInt(args[1]);int y = Integer.parseInt(args[2]);
							int z = Integer.parseInt(args[3]);Location newloc = new Location(world,x,y,z);
							// The chunk is loaded first so the block at that position can be read.
							if (!newloc.getChunk().isLoaded()) {newloc.getChunk().load();}
							Block b1 = newloc.getBlock();String setArgs = "";
							// Each remaining argument is followed by a space. For example, "w 1 2
							// 3 [A] b" gives "/mtpic [A] b " with a trailing space.
							for (int i = 4; i < args.length; i++) {setArgs += args[i] + " ";}
							String newIC = "/mtpic " + setArgs;
							String stopIC =  newIC.toUpperCase();
							// Because the text is upper-cased first, the prefix check ignores
							// case.
							if(stopIC.startsWith("/MTPIC [IC40")) {
								sender.sendMessage("[CmB-ICTrigger] This is not a console IC command!");
								sender.sendMessage("Check Location and Cmd for Trigger ...!");
								sender.sendMessage("Location: " + newloc);
								return true;
							}
							return new icBlocks( this, b1, newIC, false).execute();
						} catch (NumberFormatException e) {
							sender.sendMessage("[CmB-ICTrigger] This is not corretly console command!");
							sender.sendMessage("mtpic worldname x y z [IC...] <optionale IC Trigger parameter>");
							return true;
						}
					}
				}
			}
			sender.sendMessage("This is not a console command!");
			return true;
		}
		Player player = (Player) sender;
	if (cmd.getName().equalsIgnoreCase("mtpcmbic")) {
		if (args.length == 0) {
			PluginDescriptionFile descFile = this.getDescription();
			player.sendMessage(ChatColor.DARK_AQUA + "[CmB-ICTrigger] by §e"+descFile.getAuthors());
			player.sendMessage(ChatColor.DARK_AQUA + "[CmB-ICTrigger] Version §e"+descFile.getVersion());
			// After the info lines, false makes Bukkit also show the usage text.
			return false;
		}
	if (args[0].equalsIgnoreCase("chunkloc") && args.length == 1) {
			if(player.hasPermission("mtpcmbic_admin")){
				World world = player.getLocation().getWorld();
				int px = player.getLocation().getBlockX();int py =player.getLocation().getBlockY();
				int pz =player.getLocation().getBlockZ();int cx =player.getLocation().getChunk().getX();
				int cz =player.getLocation().getChunk().getZ();System.out.println(cx);
				System.out.println(cz);int x = 0;int z = 0;
				player.sendMessage(ChatColor.GRAY + "(CmB-ICTrigger)" + "Chunk Location...");
				// The loop walks east from the player until the chunk X changes, then walks south
				// from that X until the chunk Z changes. For example, at px=5 and pz=5 in chunk 0,
				// it stops at x=16 and z=16. Seventeen steps always cross a 16-block chunk edge.
				for(int xloc = 0; xloc <= 16; xloc++) {
					Location newloc = new Location(world, px+xloc, py, pz);
					if (newloc.getChunk().getX() != cx) {
						x = newloc.getBlockX();
						for(int zloc = 0; zloc <= 16; zloc++) {
							newloc = new Location(world, x, py, pz+zloc);
							if (newloc.getChunk().getZ() != cz) {
								z = newloc.getBlockZ();break;
							}
						}break;
					}
				}
	/////Chunk Location
				int xx = 0;int zz = 0;
				// The point 16 blocks back from the first block of the next chunk is the current
				// chunk's start. Continuing the example, xx=0 and zz=0, and the decrement below
				// gives x=15 and z=15, so the reply shows the chunk's corners. At px=-3 the
				// corners are -1 and -16.
				if (x >= px) {xx = x-16;}else{xx = x+16;}
				if (z >= pz) {zz = z-16;}else{zz = z+16;}
				x = x-1; z = z-1;
				player.sendMessage("§aChunk Location Point 1: §eposX="+x + " , posZ=" + z);
				player.sendMessage("§aChunk Location Point 2: §eposX="+xx + " , posZ=" + zz);
			return true;
			}else{player.sendMessage("§cYou Have not Permissions for Command !!");return true;}
		}
	// This is the same check as the console refresh, with coloured replies and the admin
	// permission required.
	if (args[0].equalsIgnoreCase("refresh") && args.length == 1) {
		if(player.hasPermission("mtpcmbic_admin")){
			int logictrigger = ICBlockCmdOn.size();
			if(logictrigger==0){player.sendMessage("§cNot Found Blocked IC Failure CommandBlock !!");return true;}
			int del = 0;int found = 0;
			player.sendMessage(ChatColor.DARK_AQUA + "[CmB-ICTrigger] §cIC Trigger search.......");
			// iterate over a copy, entries are removed from the list inside the loop
			List<String> snapshot = new ArrayList<String>(ICBlockCmdOn);
			for (int i = 0; i < logictrigger; i++) {
				String blockcmd = snapshot.get(i);
				if(blockcmd.startsWith("reciever")) {
					found++;
					String[]ts = blockcmd.split(" ");
					String world = ts[1];
					World world1 = Bukkit.getServer().getWorld(world);
					if (world1 == null) {continue;}
					int x = Integer.parseInt(ts[2]);
					int y = Integer.parseInt(ts[3]);
					int z = Integer.parseInt(ts[4]);
					Location loc = new Location(world1,x,y,z); 
					if (loc.getBlock().getType()!=Material.COMMAND){
						ICBlockCmdOn.remove("reciever " + loc.getWorld().getName() + " " + loc.getBlockX()
							+ " " + loc.getBlockY() + " " + loc.getBlockZ());del++;
					}else{
						if(!loc.getBlock().isBlockPowered()) {
							ICBlockCmdOn.remove("reciever " + loc.getWorld().getName() + " " + loc.getBlockX() + 
									" " + loc.getBlockY() + " " + loc.getBlockZ());del++;
						}
					}
				}
			}
			player.sendMessage("§cFound Active Blocked CommandBlocks: §a" + found);
			player.sendMessage("§cRemoved Failure Transmitter: §a" + del);
			player.sendMessage("§aRefresh IC Triggers finish");
			return true;
		}else{player.sendMessage("§cYou Have not Permissions for Command !!");return true;}
	}
	if (args[0].equalsIgnoreCase("unlock") && args.length == 1) {
		if(player.hasPermission("mtpcmbic_admin")){
			// The target is the block the player looks at within 3 blocks.
			Block b = player.getTargetBlock(null, 3);
			BlockState bs = b.getState();
			if (bs instanceof CommandBlock) {
				CommandBlock cs = (CommandBlock) bs;
				Location loc = cs.getLocation();
				// A block counts as locked under either key form, and both forms are removed.
				// ArrayList.remove drops only the first matching entry of each.
				if(ICBlockCmdOn.contains(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ())
						||ICBlockCmdOn.contains("reciever " + loc.getWorld().getName() +
								" " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ()))
				{
					ICBlockCmdOn.remove(loc.getWorld().getName() + " " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
					ICBlockCmdOn.remove("reciever " + loc.getWorld().getName()	+ " " + loc.getBlockX() + " " +
											loc.getBlockY() + " " + loc.getBlockZ());
					player.sendMessage(ChatColor.DARK_AQUA + "[CmB-ICTrigger] §eCommandBlock UNLOCKED");return true;
				}else{
					player.sendMessage(ChatColor.DARK_AQUA + "[CmB-ICTrigger] §cCommandBlock not LOCKED!!");return true;
				}
			}else{player.sendMessage("§cNot Found CommandBlock !!");player.sendMessage("§cError  §6Target <= 4");return true;}
		}else{player.sendMessage("§cYou Have not Permissions for Command !!");return true;}
	}
	// Without the permission, control falls to the final return false. The constructor already
	// queries once, and query() then runs a second request before the versions are read.
	if (args[0].equalsIgnoreCase("update") && player.hasPermission("mtpcmbic_admin")) {
		updater = new Updater(this, 77724);
		updater.query();
		// If the query fails before any version is parsed, both values stay 0.0 and the reply says
		// up to date.
		if (updater.getVersionOld() < updater.getVersionNew()) {
			player.sendMessage(ChatColor.GRAY + "(CmB-ICTrigger) " + "§cversionOutOfDate");
			player.sendMessage("§cA new Version is available: §e"+updater.getVersionNew());
			player.sendMessage("§eGet it from:");
			player.sendMessage("http://dev.bukkit.org/bukkit-plugins/commandblock-ictrigger/");	
		}else{
			player.sendMessage(ChatColor.GRAY + "(CmB-ICTrigger) " + "§aversionUpToDate §e"+updater.getVersionOld());	
		}
		return true;
	}
	if ( args[0].equalsIgnoreCase("test")){
		// With extra arguments, test returns false at once. Without them it sends the message and
		// still reaches the final return false.
		if ( args.length != 1 ){
			player.sendMessage(ChatColor.GRAY+"(CmB-ICTrigger) "+ChatColor.RED+"Test Command");
			return false;
		}
		player.sendMessage(ChatColor.GRAY+"(CmB-ICTrigger) "+ChatColor.RED+"Test Command");
	    }	
	}
		return false;
	}
	
	/**
	 * AutoUpdate true is added as a default and copied into config.yml, so the setting exists
	 * before onEnable reads it.
	 */
	private void loadConfig() {
		getConfig().addDefault("Config.AutoUpdate", true);
		getConfig().options().copyDefaults( true );
		saveConfig();
	}

	/**
	 * Writes a plugin.yml inside the plugin's data folder, not the descriptor in the jar. version
	 * and the mtpcmbic usage are cleared before their defaults are added, so both are rewritten on
	 * every enable. Failures to create or save the file are ignored.
	 */
	public static void loadPluginYml() {
		File file = new File("plugins/CmB-ICTrigger/plugin.yml");
		if(!file.exists()){try {file.createNewFile();}catch (IOException e) {}}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.addDefault("name", "CmB-ICTrigger");cfg.set("version", null);cfg.addDefault("version", 0.2);
		cfg.addDefault("description", "MtpCmbICTriggerCommand");
		cfg.addDefault("author", "Plugin Author");
		cfg.addDefault("website", "http://plugin-site.example");
		cfg.addDefault("main", "dordara.cmbictrigger.MtpCmbICTriggerCommand");
		cfg.addDefault("commands.mtpcmbic.description", "All Cmb IC Commands");
		cfg.set("commands.mtpcmbic.usage", null);
		cfg.addDefault("commands.mtpcmbic.usage", "/mtpcmbic <update|refresh|chunkloc|unlock>");
		cfg.addDefault("commands.mtpcmbic.permission", "mtpcmbic_admin");
		cfg.addDefault("commands.mtpic.description", "IC Console Command");
		cfg.options().copyDefaults( true );
			try { cfg.save(file);} catch (Exception e) {}
	}
	
	/**
	 * Entries under both the Receiver and Reciever keys are appended, so a file holding both keys
	 * yields both lists, duplicates included. A missing file only logs a message and leaves the
	 * list empty.
	 */
	private void loadICTrigger() {
		File file = new File("plugins/CmB-ICTrigger","ictrigger.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			try {
				if ( file.exists()){
					if (cfg.isList("Receiver")) {ICBlockCmdOn.addAll(cfg.getStringList("Receiver"));}
					if (cfg.isList("Reciever")) {ICBlockCmdOn.addAll(cfg.getStringList("Reciever"));}
					System.out.println("[CmB-ICTrigger] IC Trigger File loaded");
				}else {System.out.println("[CmB-ICTrigger] IC Trigger File not found and not load!!");}
				
			}catch (Exception e) {System.out.println("[CmB-ICTrigger] IC Trigger File load ERROR !!");}
	}
	
	/**
	 * The file is deleted and recreated, and only entries starting with "reciever " are kept, each
	 * once and in list order, under the Receiver key. Bare "world x y z" locks are therefore not
	 * saved.
	 */
	private void saveICTrigger() {
		File file = new File("plugins/CmB-ICTrigger","ictrigger.yml");
		if(file.exists()) {file.delete();}
		try {
			file.createNewFile();
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			int size = ICBlockCmdOn.size(); List<String> transmitter = new ArrayList<String>();
			if(size!=0){
				for(int g=0;g<size;g++){
					String name = ICBlockCmdOn.get(g);
					if (name != null&&name.startsWith("reciever ")&& !transmitter.contains(name)) {
						transmitter.add(name);
					}
				}
			}
			cfg.set("Receiver", "");
			cfg.set("Receiver",transmitter);
			cfg.options().copyDefaults( false );cfg.save(file);transmitter.clear();
			System.out.println("[CmB-ICTrigger] IC Trigger File saved");
			
		} catch (Exception e) {
			System.out.println("[CmB-ICTrigger] IC Trigger File Save ERROR !!");
		}
	}
	
	/**
	* register all Events.
	*/
	private void registerEvent(){
		// The new instance is not stored; only the plugin is handed to its constructor.
		new icTriggerListener(this);
	}
	/**
	 * The list is filled on enable, trimmed by refresh and unlock, and written on disable. Because
	 * it is an ArrayList, it can hold the same entry more than once.
	 */
	public List<String> ICBlockCmdOn = new ArrayList<String>();
}
