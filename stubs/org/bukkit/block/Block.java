// Stand-in for the Bukkit host (see README).
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
	public Chunk getChunk() {
		return world.getChunkAt(x >> 4, z >> 4);
	}
}
