// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private final Map<String, Object> defaults = new LinkedHashMap<>(), data = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		flatten("", new Yaml().load(defaults), this.defaults);
		if (file.exists()) {
			flatten("", new Yaml().load(Files.readString(file.toPath())), data);
		}
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public Object get(String path) {
		Object value = data.getOrDefault(path, defaults.get(path));
		return value instanceof Map map ? Location.deserialize(map) : value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public long getLong(String path) {
		// A missing path throws NullPointerException here and in getInt, where Bukkit returns 0.
		return ((Number) get(path)).longValue();
	}

	public int getInt(String path) {
		return ((Number) get(path)).intValue();
	}

	public void set(String path, Object value) {
		// A null value stays stored under its key, unlike Bukkit, where setting null removes the
		// path.
		data.put(path, value instanceof Location location ? location.serialize() : value);
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			defaults.forEach(data::putIfAbsent);
		}
		Map<String, Object> tree = new LinkedHashMap<>();
		data.forEach((path, value) -> {
			Map<String, Object> section = tree;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length - 1], value);
		});
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(tree));
	}

	// A map marked "==" is a Location and stays whole.
	private static void flatten(String prefix, Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if (value instanceof Map map && !map.containsKey("==")) {
				flatten(prefix + key + ".", map, to);
			} else {
				to.put(prefix + key, value);
			}
		});
	}
}
