// Stand-in for the Bukkit host (see README).
package org.bukkit.entity;

public class Player extends LivingEntity {
	private final String name;
	public Player(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
