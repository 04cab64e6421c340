// Stand-in for a Bukkit server: loads the plugin, reads console lines, ticks the world.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static final ConsoleCommandSender console = new Console();
	private static final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private static final Set<String> ops = new HashSet<>();
	private static final List<Runnable> tasks = new ArrayList<>();
	private static Overworld world;
	private static JavaPlugin plugin;

	public static PluginManager getPluginManager() {
		return name -> plugin.getName().equals(name) ? plugin : null;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public static BukkitScheduler getScheduler() {
		return (owner, task, delay, period) -> {
			long[] wait = {delay};
			tasks.add(() -> {
				if (--wait[0] <= 0) {
					wait[0] = period;
					task.run();
				}
			});
			return tasks.size();
		};
	}

	public static void main(String[] args) throws Exception {
		players.clear();
		ops.clear();
		tasks.clear();
		world = new Overworld();
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ");
			switch (words[0]) {
				case "join" -> players.computeIfAbsent(words[1], OnlinePlayer::new).location = new Location(world,
						Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				case "op" -> ops.add(words[1]);
				case "tick" -> {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) {
						world.time = (world.time + 1) % 24000;
						tasks.forEach(Runnable::run);
					}
				}
				default -> {
					int slash = line.indexOf(": /");
					CommandSender sender = slash < 0 ? console : players.get(line.substring(0, slash));
					String[] input = line.substring(slash < 0 ? 0 : slash + 3).split(" ");
					PluginCommand command = plugin.getCommand(input[0]);
					if (sender != null && command != null) {
						command.execute(sender, input[0], Arrays.copyOfRange(input, 1, input.length));
					}
				}
			}
		}
		plugin.onDisable();
	}

	private static class Overworld implements World, WorldBorder {

		long time;
		double size = 6.0E7;

		public String getName() {
			return "world";
		}

		public long getTime() {
			return time;
		}

		public WorldBorder getWorldBorder() {
			return this;
		}

		public void reset() {
			setSize(6.0E7);
		}

		public void setSize(double value) {
			size = value;
			System.out.println("Border of world: size " + value);
		}

		public double getSize() {
			return size;
		}

		public void setCenter(Location center) {
			System.out.println("Border of world: centre " + center);
		}
	}

	private static class Sender implements CommandSender {

		final String name;

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		/**
		 * Ignores the permission name and allows only names added by an op line. So the console
		 * has no permission in this stub, unlike Bukkit, where the console is an operator.
		 */
		public boolean hasPermission(String permission) {
			return ops.contains(name);
		}
	}

	private static class Console extends Sender implements ConsoleCommandSender {

		Console() {
			super("CONSOLE");
		}
	}

	private static class OnlinePlayer extends Sender implements Player {

		Location location;

		OnlinePlayer(String name) {
			super(name);
		}

		public Location getLocation() {
			return location;
		}

		/**
		 * Always succeeds in this stub, unlike Bukkit, where a cancelled teleport event makes this
		 * return false.
		 */
		public boolean teleport(Location to) {
			location = to;
			System.out.println(name + " teleported to " + to);
			return true;
		}
	}
}
