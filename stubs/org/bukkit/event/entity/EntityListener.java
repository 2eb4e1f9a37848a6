// Stand-in for the Bukkit host (see README).
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
	public void onEntityDamage(EntityDamageEvent event) {
	}
	public void onEntityInteract(EntityInteractEvent event) {
	}
	public void onEntityTarget(EntityTargetEvent event) {
	}
	public void onEntityTame(EntityTameEvent event) {
	}
	public void onCreatureSpawn(CreatureSpawnEvent event) {
	}
}
