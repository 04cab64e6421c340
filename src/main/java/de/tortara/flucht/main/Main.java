/*
 * Plugin entry point: on enable it writes the default config, registers the /flucht executor,
 * caches the chat prefix and the no-permission text, and starts a task that runs every tick. While
 * the status is started, that task widens the world border of the configured world, so pausing or
 * stopping through the command halts the growth.
 */
package de.tortara.flucht.main;

import de.tortara.flucht.commands.FluchtCMD;

import org.bukkit.Bukkit;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
	
	/**
	 * Both are read once on enable, so edits to them in the config take effect only after the
	 * plugin is enabled again.
	 */
	public static String prefix;
	public static String noperms;

	public void onEnable() {

		Bukkit.getConsoleSender().sendMessage("_____________________________________");
		Bukkit.getConsoleSender().sendMessage("§cMinecraft Flucht §7- §aaktiviert");
		Bukkit.getConsoleSender().sendMessage("§cPlugin by §7- §aDevAuthor");
		Bukkit.getConsoleSender().sendMessage("_____________________________________");
		
		loadConfig();
		register();
		
		prefix = getConfig().getString("flucht.prefix");
		// The no-permission message already carries the prefix, so callers send it as it is.
		noperms = getConfig().getString("flucht.prefix") + getConfig().getString("flucht.noperms");
		
		doSchedule();
	}

	public void onDisable() {

		Bukkit.getConsoleSender().sendMessage("_____________________________________");
		Bukkit.getConsoleSender().sendMessage("§cMinecraft Flucht §7- §cdeaktiviert");
		Bukkit.getConsoleSender().sendMessage("§cPlugin by §7- §aDevAuthor");
		Bukkit.getConsoleSender().sendMessage("_____________________________________");

	}

	public void register() {

		this.getCommand("flucht").setExecutor(new FluchtCMD());

	}
	
	public void doSchedule() {
		
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BukkitRunnable() {
			
			@Override
			public void run() {
				// Reloaded from disk every tick, so values edited in the file or saved by the
				// command take effect; anything set in memory without saving would be lost here.
				reloadConfig();
				if (getConfig().getString("flucht.status") != null && getConfig().getString("flucht.status").equalsIgnoreCase("started")) {
					
					// World time is the tick within the day, so growth happens only on the tick
					// that equals flucht.time exactly; with 6000, the border grows each time the
					// clock reaches 6000.
					if (getConfig().getLong("flucht.time") == Bukkit.getWorld(getConfig().getString("flucht.world")).getTime()) {
						if (Bukkit.getOnlinePlayers().size() >= 1) {
							
							// Looked up each run, so a spawnpoint set in another world moves the growth there too.
							WorldBorder border = Bukkit.getWorld(getConfig().getString("flucht.world")).getWorldBorder();
							// Size is the full side length, so with flucht.blocks set to 10 a
							// border of 50 becomes 60, which is 5 more on each side.
							border.setSize(border.getSize() + getConfig().getInt("flucht.blocks"));
							
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.sendMessage(prefix + "§aDie Welt hat sich um "+getConfig().getString("flucht.blocks")+" Blöcke erweitert§7!");
							}
							
						}
					}
					
				}
			}
		},1L, 1L);
		
	}

	public void loadConfig() {

		// Defaults from the bundled config are copied into the loaded one and written out, so any
		// missing keys exist on disk before the first reload.
		getConfig().options().copyDefaults(true);
		saveConfig();

	}
	
	
}
