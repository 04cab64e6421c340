/*
 * Runs the admin-only /flucht command, which drives a game state stored in the plugin config under
 * flucht.status: empty means stopped, and the other values are "started" and "paused". startGame,
 * pauseGame and stopGame each read that value, move it one step and save the config at once. The
 * spawnpoint subcommand stores the caller's location and world name, which startGame needs. Every
 * change is written to disk because Main's repeating task reloads the config from the file each
 * tick.
 */
package de.tortara.flucht.commands;

import de.tortara.flucht.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class FluchtCMD implements CommandExecutor {

	/**
	 * Looked up by name when the executor is built, so its config is the same one Main loads and
	 * its task reads back.
	 */
	Plugin plugin = Bukkit.getPluginManager().getPlugin("Flucht");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Console senders are refused because the subcommands need a player's location and
		// permission check.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Du musst ein Spieler sein!");
			return true;
		}

		Player p = (Player) sender;

		if (!p.hasPermission("flucht.admin")) {
			p.sendMessage(Main.noperms);
			return true;
		}

		// Anything other than exactly one known argument shows the usage; returning true in every
		// case stops Bukkit from printing the plugin.yml usage itself.
		if (args.length == 1) {

			if (args[0].equalsIgnoreCase("start")) {
				startGame(p);
			} else if (args[0].equalsIgnoreCase("pause")) {
				pauseGame(p);
			} else if (args[0].equalsIgnoreCase("stop")) {
				stopGame(p);
			} else if (args[0].equalsIgnoreCase("spawnpoint")) {
				// The world name is stored separately because startGame and Main's task look the
				// world up by this name to reach its border.
				plugin.getConfig().set("flucht.world", p.getLocation().getWorld().getName());
				plugin.getConfig().set("flucht.spawnpoint", p.getLocation());
				plugin.saveConfig();
				p.sendMessage(Main.prefix + "§aDu hast den Spawnpoint gesetzt§7!");
			} else {
				sendUsage(p);
			}

		} else {
			sendUsage(p);
		}
		return true;

	}

	public void sendUsage(Player p) {
		p.sendMessage("");
		p.sendMessage(Main.prefix + "§8§m------------------------------------");
		p.sendMessage(Main.prefix + "§cUm das Plugin zu konfigurieren,");
		p.sendMessage(Main.prefix + "§cbearbeite bitte die Config");
		p.sendMessage(Main.prefix + "§c/flucht start/stop/pause");
		p.sendMessage(Main.prefix + "§c/flucht spawnpoint (Setzt den Spawn)");
		p.sendMessage(Main.prefix + "§8§m------------------------------------");
		p.sendMessage("");
	}

	public void startGame(Player p) {
		
		// The spawnpoint is saved as a serialized Location, so it comes back as that type, or null
		// if it was never set.
		Location loc = (Location) plugin.getConfig().get("flucht.spawnpoint");
		WorldBorder border = Bukkit.getWorld(plugin.getConfig().getString("flucht.world")).getWorldBorder();

		// An empty status means no game is running; otherwise the only allowed move is resuming a
		// paused game.
		if (plugin.getConfig().getString("flucht.status").equalsIgnoreCase("")) {
			
			
			
			if (loc != null) {
				
				p.sendMessage(Main.prefix + "§aDu hast das Spiel gestartet§7!");
				
				// The border is reset and set to 50 blocks wide, 25 on each side of the
				// spawnpoint, and every online player is teleported there, giving the small start
				// area that the schedule then widens.
				for (Player all : Bukkit.getOnlinePlayers()) {
					border.reset();
					border.setSize(50);
					border.setCenter(loc);
					all.teleport(loc);
				}
				
				plugin.getConfig().set("flucht.status", "started");
				plugin.saveConfig();
			} else {
				p.sendMessage(Main.prefix + "§cDu hast kein Spawnpoint gesetzt§7!");
			}
			
		} else {
			
			if (plugin.getConfig().getString("flucht.status").equalsIgnoreCase("paused")) {
				plugin.getConfig().set("flucht.status", "started");
				plugin.saveConfig();
				p.sendMessage(Main.prefix + "§aDu hast das Spiel wieder zum laufen gebracht§7!");
			} else {
				p.sendMessage(Main.prefix + "§cDas Spiel läuft bereits§7!");
			}
			
		}
	}

	public void stopGame(Player p) {
		
		// Both running states go back to the empty status, which is what startGame checks before a
		// fresh start.
		if (plugin.getConfig().getString("flucht.status").equalsIgnoreCase("started") || plugin.getConfig().getString("flucht.status").equalsIgnoreCase("paused")) {
			plugin.getConfig().set("flucht.status", "");
			plugin.saveConfig();
			p.sendMessage(Main.prefix + "§aDu hast das Spiel gestoppt§7!");
		} else {
			p.sendMessage(Main.prefix + "§cDas Spiel läuft nicht§7!");
		}
		
	}

	public void pauseGame(Player p) {
		
		// Only a started game can pause; the status picks which of three messages the caller gets.
		if (plugin.getConfig().getString("flucht.status").equalsIgnoreCase("started")) {
			plugin.getConfig().set("flucht.status", "paused");
			plugin.saveConfig();
			p.sendMessage(Main.prefix + "§aDu hast das Spiel pausiert§7!");
		} else {
			
			if (plugin.getConfig().getString("flucht.status").equalsIgnoreCase("paused")) {
				p.sendMessage(Main.prefix + "§cDas Spiel ist bereits pausiert§7!");
			} else {
				p.sendMessage(Main.prefix + "§cDas Spiel läuft nicht§7!");
			}
				
		}
		
	}

}
