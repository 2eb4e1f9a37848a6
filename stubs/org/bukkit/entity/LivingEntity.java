// Stand-in for the Bukkit host (see README).
package org.bukkit.entity;

public class LivingEntity extends Entity {
}
