// Stand-in for the Bukkit host (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTameEvent extends EntityEvent {
	public EntityTameEvent(Entity entity) {
		super(entity);
	}
}
