// Stand-in for the Bukkit host (see README).
package org.bukkit.entity;

public interface Tameable {
	boolean isTamed();
	void setTamed(boolean tamed);
}
