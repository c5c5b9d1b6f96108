/*
 * Implements a command that lets each player switch their own PVP participation on or off. On
 * enable it checks config.yml for a version line, then loads the delay, permissions, forced-PVP
 * worlds, banned potion effects and colour-translated messages into fields (some static), and
 * registers the Clean and Combat listeners. Player state lives in Combat's static collections:
 * onCommand adds a player's UUID to Combat.ent_player when PVP is enabled and removes it when
 * disabled. Reloading runs onDisable then onEnable, so onDisable empties every collection that
 * onEnable appends to.
 */
package tau.togglePvp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	static Main plugin;
	String toggleperm = "tau.togglepvp.use";
	String reloadperm = "tau.togglepvp.reload";
	/**
	 * Cooldown in milliseconds; onEnable replaces it with the config's Delay times 1000, so a
	 * Delay of 10 gives 10000.
	 */
	int delay = 10000;
	List<String> usageMsg = new ArrayList<String>();
	List<String> miscMsg = new ArrayList<String>();
	List<String> timeoutMsg = new ArrayList<String>();
	List<String> worlds = new ArrayList<String>();
	
	ArrayList<String> usageMsgs = new ArrayList<String>();
	/**
	 * Placeholder texts that stay in use only if onEnable stops before reading the config.
	 */
	String pvpAlreadyDisabled = "Couldn't Pull config MSG for 'pvpAlreadyDisabled'";
	String pvpAlreadyEnabled = "Couldn't Pull config MSG for 'pvpAlreadyEnabled'";
	String pvpDisabled = "Couldn't Pull config MSG for 'pvpDisabled'";
	String pvpEnabled = "Couldn't Pull config MSG for 'pvpEnabled'";
	static String noEffect = "Couldn't Pull config MSG for 'noEffect'";
	static String hitCancelMsgBase = "Couldn't Pull config MSG for 'hitCancelMsgBase'";
	static String hitCancelMsgBoth = "Couldn't Pull config MSG for 'hitCancelMsgBoth'";
	static String hitCancelMsgYou = "Couldn't Pull config MSG for 'hitCancelMsgYou'";
	static String hitCancelMsgThem = "Couldn't Pull config MSG for 'hitCancelMsgThem'";
	static String wOwnerOfflineMsg = "Couldn't Pull config MSG for 'WolfOwnerOfflineMsg'";
	
	static boolean protectWolfs = true;
	
	static Map<UUID,Long> toggle_time = new HashMap<UUID, Long>(); // Players UUID to  Time startedCommand on.
	
	@Override
	public void onEnable() {
		System.out.println("Enabling TogglePvp");
		plugin = this;
		
		miscMsg.clear();
		usageMsg.clear();

		usageMsg.add(" &7Usage: /pvp On, Enable, Start/Off, Disable, Stop");
		usageMsg.add(" &7Toggle Usage: /pvp");
		
		// miscMsg needs exactly these five entries because the set calls near the end of onEnable
		// replace them by index; set on a shorter list would throw IndexOutOfBoundsException.
		miscMsg.add(" &cNo Permission");
		miscMsg.add(" Console does not have a Player, Thus you must use this command only as a player.");
		miscMsg.add(" TogglePvp reloading");
		miscMsg.add(" TogglePvp reloaded");
		miscMsg.add(" Last i checked, Console couldn't PVP");
		
		saveDefaultConfig(); // Stores the file if its not found.
		reloadConfig(); // Makes sure to reload the config file.
		// Stays false unless the version line is found below.
		Boolean okay = false;
		
		BufferedReader br = null;
	 
		// Reads config.yml line by line and accepts it only if some line equals "Config Version:
		// 1" exactly, with no indentation or other value; a missing file or read error is printed
		// and leaves okay false.
		try {
			br = new BufferedReader(new FileReader(this.getDataFolder()+"//config.yml"));
	 
			String line;
			while ((line = br.readLine()) != null) {
				if (line.equals("Config Version: 1")){
					okay = true;
					break;
				}
			}
	 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)br.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		// An outdated or unreadable config disables the plugin and returns before any setting is
		// loaded or any listener registered.
		if (!okay){
			System.out.println("TogglePvp : Your config is Outdated, Plugin will disable.");
			System.out.println("TogglePvp : You Must update your config by deleteing it,");
			System.out.println("TogglePvp : and letting the plugin regenerate it.");
			System.out.println("TogglePvp : (Make sure to copy your settings and Re-Add them as needed.)");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		delay = (getConfig().getInt("Delay")*1000);
		toggleperm = getConfig().getString("Toggle Permission");
		reloadperm = getConfig().getString("Reload Permission");
		worlds = getConfig().getStringList("Force PVP Enabled Worlds");
		
		System.out.println("TogglePvp Loading Worlds...");
		// Cleared before filling so repeated enables do not pile up world names.
		Combat.world_pvp.clear();
		for (String w : worlds) {
			Combat.world_pvp.add(w);
			System.out.println("TogglePvp Added World: "+w);
		}

		usageMsg = getConfig().getStringList("MSG Usage");

		noEffect = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG In PVP Enabled World ON Pvp CMD"));
		timeoutMsg = getConfig().getStringList("MSG CombatTaged");
		
		pvpAlreadyDisabled = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Pvp is Already DISABLED"));
		pvpAlreadyEnabled = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Pvp is Already ENABLED"));
		pvpDisabled = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Pvp DISABLED"));
		pvpEnabled = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Pvp ENABLED"));
		hitCancelMsgBase = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Attack Blocked BASE"));
		hitCancelMsgBoth = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Attack Blocked Both Players Disabled"));
		hitCancelMsgYou = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Attack Blocked You Disabled"));
		hitCancelMsgThem = ChatColor.translateAlternateColorCodes('&', getConfig().getString("MSG Attack Blocked Other Player Disabled"));
		
		protectWolfs = getConfig().getBoolean("Protect Wolfs");
		wOwnerOfflineMsg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Dog Owner Offline"));
				
		// Entries are appended to Combat.offencive; onDisable empties it, so a reload does not
		// duplicate them.
		if (getConfig().getStringList("Banned Potion Effects") != null) {
			Combat.offencive.addAll(getConfig().getStringList("Banned Potion Effects"));
		}else{
			Combat.offencive.clear();
		}
		System.out.println("TogglePvp Loading Disabled Potion(s) : "+getConfig().getStringList("Banned Potion Effects"));
		
		// Translates '&' colour codes in each usage line in place, from the last index down to
		// zero.
		for (int x = usageMsg.size(); x > 0; x--) {
			usageMsg.set(x-1, ChatColor.translateAlternateColorCodes('&', usageMsg.get(x-1)));
		}

		// Fixed index meanings: 0 no permission, 1 console is not a player, 2 and 3 the two reload
		// notices, 4 console cannot PVP; onCommand reads them by these indexes.
		miscMsg.set(0, ""+ChatColor.translateAlternateColorCodes('&', getConfig().getConfigurationSection("Misc").getString("No Permission")));
		miscMsg.set(1, ""+ChatColor.translateAlternateColorCodes('&', getConfig().getConfigurationSection("Misc").getString("ConsoleIsNotPlayer")));
		miscMsg.set(2, ""+ChatColor.translateAlternateColorCodes('&', getConfig().getConfigurationSection("Misc").getString("Reload")));
		miscMsg.set(3, ""+ChatColor.translateAlternateColorCodes('&', getConfig().getConfigurationSection("Misc").getString("Reloading")));
		miscMsg.set(4, ""+ChatColor.translateAlternateColorCodes('&', getConfig().getConfigurationSection("Misc").getString("ConsoleCannotPvp")));
		
		
		// Listeners are registered only after every setting is loaded; onDisable unregisters them.
		Bukkit.getPluginManager().registerEvents(new Clean(), this);
		Bukkit.getPluginManager().registerEvents(new Combat(), this);
		System.out.println("Enabled TogglePvp");
	}

	@Override
	public void onDisable() {
		// Drops this plugin's listeners, so a reload registers each one once.
		HandlerList.unregisterAll(this);
		Combat.ent_player.clear();
		Combat.world_pvp.clear();
		Combat.offencive.clear();
		toggle_time.clear();
		miscMsg.clear();
		usageMsg.clear();
		System.out.println("Disabled TogglePvp");
	}
	
	/**
	 * Handles three commands by name, ignoring case, and returns false only for any other name;
	 * each handled path returns true, even when it refuses the sender.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("togglepvp")) {
			
			// Permission is checked before the player check, so a console without the permission
			// gets the no-permission text.
			if (!sender.hasPermission(toggleperm)){
				sender.sendMessage(miscMsg.get(0));
				return true;
			}
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(""+miscMsg.get(4));
				return true;
			}
			Player p = (Player) sender;
			// Only a notice: in a forced-PVP world the command still goes on to change the
			// player's state.
			if (Combat.world_pvp.contains(p.getWorld().getName())){
				sender.sendMessage(noEffect);
			}
			
			// Timeout System.
			Long time = System.currentTimeMillis();
			UUID uid = p.getUniqueId();

			// A cooldown applies while the stored start time plus delay is at or after now.
			// Example: start 1000, now 4500, delay 10000 gives 3500 elapsed and 6500 ms left,
			// shown as 6.50 by the 0.00 format.
			if (toggle_time.containsKey(uid) && ((toggle_time.get(uid) + delay) >= time) && toggle_time.containsKey(uid)) { // Delay is configured in seconds.
				// Timed Out.
				time = time - toggle_time.get(uid);
				double remainingtime = (delay - time);
				remainingtime  = remainingtime /1000; // For Seconds.
				
				DecimalFormat df = new DecimalFormat("0.00");
				
				// Each timeout line is colour-translated and has %remainingtime% replaced, so the
				// config message may span several lines.
				for (String msg : timeoutMsg) {
					String m =	ChatColor.translateAlternateColorCodes('&', msg);
					m = m.replace("%remainingtime%", ""+(df.format(remainingtime)));
					sender.sendMessage(m);
				}
				
				return true;
			}			
			
			// The off words only remove the UUID; if it is absent, the player is told PVP is
			// already disabled and nothing changes.
			if ((args.length == 1) && (args[0].equalsIgnoreCase("off") ||
									args[0].equalsIgnoreCase("disable") ||
									args[0].equalsIgnoreCase("stop"))) {
				if (Combat.ent_player.contains(uid)) {
					Combat.ent_player.remove(uid);
				} else {
					sender.sendMessage(pvpAlreadyDisabled);
					return true;
				}
				sender.sendMessage(pvpDisabled);
				return true;
			}
			// The on words only add the UUID; if it is already present, the player is told PVP is
			// already enabled.
			if ((args.length == 1) && (args[0].equalsIgnoreCase("on") ||
									args[0].equalsIgnoreCase("enable") ||
									args[0].equalsIgnoreCase("start"))) {
				if (!Combat.ent_player.contains(uid)) {
					Combat.ent_player.add(uid);
				} else {
					sender.sendMessage(pvpAlreadyEnabled);
					return true;
				}
				sender.sendMessage(pvpEnabled);
				return true;
			}
			// Toggle
			boolean toggle = false;
			
			if ((args.length == 1) && (args[0].equalsIgnoreCase("toggle") ||
									args[0].equalsIgnoreCase("pvp"))) {
				toggle = true;
			}

			// No argument, or a single "toggle" or "pvp", flips membership; any other single word
			// or more than one argument falls through to the usage lines.
			if ((toggle || args.length <= 0) && Combat.ent_player.contains(uid)) {
				sender.sendMessage(pvpDisabled);
				Combat.ent_player.remove(uid);
			} else if ((toggle || args.length <= 0) && !Combat.ent_player.contains(uid)) {
				sender.sendMessage(pvpEnabled);
				Combat.ent_player.add(uid);
			} else {
				for (String i : usageMsg) {
					sender.sendMessage(""+i);
				}
			}
			return true;
			
		}
		if (cmd.getName().equalsIgnoreCase("togglepvpReload")) {
			if (!sender.hasPermission(reloadperm)){
				sender.sendMessage(miscMsg.get(0));
				return true;
			}
			// Sent before the reload, so the sender sees it even if onEnable then disables the
			// plugin.
			sender.sendMessage(miscMsg.get(2));
			// Reloads in place. If the version check fails, onEnable disables the plugin, which
			// empties miscMsg, so no reloaded message is sent.
			onDisable();
			onEnable();
			if (!miscMsg.isEmpty()) {
				sender.sendMessage(miscMsg.get(3));
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("togglepvpGetWorld")) {
			// Allowed for operators or holders of the reload permission, unlike the other
			// commands, which check permission alone.
			if (!sender.isOp() && !sender.hasPermission(reloadperm)){
				sender.sendMessage(miscMsg.get(0));
				return true;					
			}
			if (!(sender instanceof Player)) {
				sender.sendMessage(""+miscMsg.get(1));
				return true;
			}
			Player p = (Player) sender;
			// Prints the world name in the same form that Force PVP Enabled Worlds entries are
			// matched against in Combat.world_pvp.
			sender.sendMessage(p.getWorld().getName());
			return true;
		}
		return false;
	}
}
