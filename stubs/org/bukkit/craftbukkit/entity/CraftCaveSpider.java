// Stand-in for the Bukkit host (see README).
package org.bukkit.craftbukkit.entity;

public class CraftCaveSpider extends CraftSpider {
}
