// Stand-in for the Bukkit host (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int lastId;
	public final int id = ++lastId;
	public Location location;
	/**
	 * In this stub, only Server.tick raises this count.
	 */
	private int ticksLived;
	public int getTicksLived() {
		return ticksLived;
	}
	public void setTicksLived(int ticksLived) {
		this.ticksLived = ticksLived;
	}
	public void remove() {
		getWorld().entities.remove(this);
	}
	public Location getLocation() {
		return location;
	}
	public World getWorld() {
		return location.getWorld();
	}
}
