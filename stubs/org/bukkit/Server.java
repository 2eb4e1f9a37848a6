// Stand-in for the Bukkit host (see README): loads the plug-in and runs console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private static final String HINT = "commands: player NAME X Y Z, spawn TYPE X Y Z, damage|interact|target|tame ID, tick N, list, stop";
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/**
	 * There is one world, fixed at construction, unlike a Bukkit server, which can hold several
	 * and load more.
	 */
	private final List<World> worlds = List.of(new World());
	private final File folder;
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	public List<World> getWorlds() {
		return worlds;
	}
	/** Loads the plug-in that plugin.yml on the class path names, as the host does, and enables it. */
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}
	/**
	 * Simulates game time: each tick ages every entity by one before the scheduler runs, so due
	 * tasks see the new ages.
	 */
	public void tick(int ticks) {
		for (int t = 0; t < ticks; t++) {
			for (World world : worlds) {
				for (Entity ent : world.entities) {
					ent.setTicksLived(ent.getTicksLived() + 1);
				}
			}
			scheduler.tick();
		}
	}
	/** A new player joins at the location, or the player of that name moves there. */
	public Player player(String name, Location to) {
		for (Player player : to.getWorld().getPlayers()) {
			if (player.getName().equals(name)) {
				// The move event fires before the location changes, and its cancellation is
				// ignored, unlike Bukkit, where a cancelled move sends the player back.
				pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
				player.location = to;
				return player;
			}
		}
		// A new player joins with no event at all.
		Player player = new Player(name);
		player.location = to;
		to.getWorld().entities.add(player);
		return player;
	}
	/** A creature of Craft + type joins the world unless its spawn event is cancelled; else null. */
	public Entity spawn(String type, Location loc) throws ReflectiveOperationException {
		Entity ent = (Entity) Class.forName("org.bukkit.craftbukkit.entity.Craft" + type).getConstructor().newInstance();
		ent.location = loc;
		CreatureSpawnEvent event = new CreatureSpawnEvent(ent);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		loc.getWorld().entities.add(ent);
		return ent;
	}
	public String command(String line) throws ReflectiveOperationException {
		String[] arg = line.trim().split("\\s+");
		try {
			switch (arg[0]) {
			case "player":
				player(arg[1], location(arg));
				return arg[1] + " is at " + arg[2] + " " + arg[3] + " " + arg[4];
			case "spawn":
				Entity spawned = spawn(arg[1], location(arg));
				return spawned == null ? "spawn cancelled" : "spawned " + spawned.id;
			case "damage": case "interact": case "target": case "tame":
				int id = Integer.parseInt(arg[1]);
				for (Entity ent : worlds.get(0).entities) {
					if (ent.id == id) {
						String name = arg[0].substring(0, 1).toUpperCase() + arg[0].substring(1);
						Event event = (Event) Class.forName("org.bukkit.event.entity.Entity" + name + "Event").getConstructor(Entity.class).newInstance(ent);
						pluginManager.callEvent(event);
						if (arg[0].equals("tame") && !event.isCancelled() && ent instanceof Tameable) {
							((Tameable) ent).setTamed(true);
						}
						return arg[0] + " event fired on " + ent.id;
					}
				}
				return "no entity has id " + arg[1] + "; list shows the ids";
			case "tick":
				tick(Integer.parseInt(arg[1]));
				return arg[1] + " ticks done";
			case "list":
				StringBuilder out = new StringBuilder(worlds.get(0).entities.size() + " entities");
				for (Entity ent : worlds.get(0).entities) {
					Location loc = ent.getLocation();
					out.append(String.format("%n%d %s at %d %d %d, lived %d, tamed %b", ent.id, ent.getClass().getSimpleName(),
							loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), ent.getTicksLived(), ent instanceof Tameable && ((Tameable) ent).isTamed()));
				}
				return out.toString();
			}
		} catch (ClassNotFoundException | IndexOutOfBoundsException | NumberFormatException e) {
			return "not understood: " + line + "; " + HINT;
		}
		return HINT;
	}
	private Location location(String[] arg) {
		return new Location(worlds.get(0), Integer.parseInt(arg[2]), Integer.parseInt(arg[3]), Integer.parseInt(arg[4]));
	}
	/** Starts in the current folder with one world and reads commands from standard input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.loadPlugin();
		System.out.println(HINT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			System.out.println(server.command(line));
		}
		plugin.onDisable();
	}
}
