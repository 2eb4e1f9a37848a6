// Stand-in for the Bukkit host (see README).
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class CreatureSpawnEvent extends EntityEvent {
	public CreatureSpawnEvent(Entity entity) {
		super(entity);
	}
	public Location getLocation() {
		return getEntity().getLocation();
	}
}
