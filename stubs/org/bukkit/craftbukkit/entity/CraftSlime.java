// Stand-in for the Bukkit host (see README).
package org.bukkit.craftbukkit.entity;

public class CraftSlime extends org.bukkit.entity.LivingEntity {
}
