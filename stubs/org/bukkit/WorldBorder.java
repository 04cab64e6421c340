// Bukkit stand-in.
package org.bukkit;

public interface WorldBorder {
	void reset();
	void setSize(double size);
	double getSize();
	void setCenter(Location center);
}
