// Stand-in for the Bukkit host (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Bukkit {
	/**
	 * Each new Server replaces this, whereas Bukkit refuses to set its server twice.
	 */
	static Server server;
	public static Server getServer() {
		return server;
	}
	public static Player[] getOnlinePlayers() {
		List<Player> players = new ArrayList<Player>();
		for (World world : server.getWorlds()) {
			players.addAll(world.getPlayers());
		}
		return players.toArray(new Player[0]);
	}
}
