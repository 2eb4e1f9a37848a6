// Stand-in for the Bukkit host (see README).
package org.bukkit.craftbukkit.entity;

public class CraftEnderman extends org.bukkit.entity.LivingEntity {
}
