// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final File file = new File("plugins/" + getName(), "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return (String) description.get("name");
	}

	public PluginCommand getCommand(String name) {
		return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
	}

	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration(file, getClass().getResourceAsStream("/config.yml"));
			}
			return config;
		} catch (IOException e) {
			// Bukkit logs a failed config load instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(file);
		} catch (IOException e) {
			// Bukkit's saveConfig logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		config = null;
	}
}
