// Stand-in for the Bukkit host (see README).
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Holds int coordinates, unlike Bukkit's Location, which holds doubles plus yaw and pitch.
 */
public record Location(World world, int x, int y, int z) {
	public World getWorld() {
		return world;
	}
	public int getBlockX() {
		return x;
	}
	public int getBlockY() {
		return y;
	}
	public int getBlockZ() {
		return z;
	}
	public Block getBlock() {
		return new Block(world, x, y, z);
	}
}
