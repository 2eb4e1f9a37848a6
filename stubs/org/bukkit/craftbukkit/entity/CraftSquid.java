// Stand-in for the Bukkit host (see README).
package org.bukkit.craftbukkit.entity;

public class CraftSquid extends org.bukkit.entity.LivingEntity {
}
