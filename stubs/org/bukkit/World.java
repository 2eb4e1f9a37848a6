// Stand-in for the Bukkit host (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class World {
	public final List<Entity> entities = new ArrayList<Entity>();
	// Each call hands out a new list, so a caller may remove from it.
	private <T> List<T> all(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Entity ent : entities) {
			if (type.isInstance(ent)) {
				list.add(type.cast(ent));
			}
		}
		return list;
	}
	public List<Entity> getEntities() {
		return all(Entity.class);
	}
	public List<LivingEntity> getLivingEntities() {
		return all(LivingEntity.class);
	}
	public List<Player> getPlayers() {
		return all(Player.class);
	}
	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}
}
