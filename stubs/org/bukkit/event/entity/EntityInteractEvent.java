// Stand-in for the Bukkit host (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityInteractEvent extends EntityEvent {
	public EntityInteractEvent(Entity entity) {
		super(entity);
	}
}
