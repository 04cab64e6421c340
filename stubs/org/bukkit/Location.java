// Bukkit stand-in.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

public record Location(World world, double x, double y, double z) {

	public World getWorld() {
		return world;
	}

	public Map<String, Object> serialize() {
		return new TreeMap<>(Map.of("==", "Location", "world", world.getName(), "x", x, "y", y, "z", z));
	}

	public static Location deserialize(Map<?, ?> map) {
		return new Location(Bukkit.getWorld((String) map.get("world")), (Double) map.get("x"), (Double) map.get("y"), (Double) map.get("z"));
	}

	/**
	 * Gives the world name and coordinates only, unlike Bukkit's Location{...} text with yaw and
	 * pitch.
	 */
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
