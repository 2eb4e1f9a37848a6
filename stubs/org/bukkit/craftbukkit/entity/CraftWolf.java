// Stand-in for the Bukkit host (see README).
package org.bukkit.craftbukkit.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;

public class CraftWolf extends LivingEntity implements Tameable {
	private boolean tamed;
	public boolean isTamed() {
		return tamed;
	}
	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}
}
