// Stand-in for the Bukkit host (see README).
package org.bukkit.event;

public interface Listener {
}
