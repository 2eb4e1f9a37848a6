/*
 * Bukkit plugin that limits mob populations: on enable it registers entity and player listeners,
 * loads the config with defaults, and schedules a repeating sync task that deletes old, untamed,
 * non-player living entities in the server's worlds. MobAgeEL shares this instance through static
 * fields. It resets an entity's age on damage, interact, target and tame events, and it cancels
 * creature spawns that are over the mob limit, away from players or off the whitelist. Settings
 * are read from the loaded configuration each time they are used, so loadConfig must have run
 * before any listener or the task reads them.
 */
package me.valvabex.MobAge;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MobAge extends JavaPlugin {
	/**
	 * Set in onEnable and read by the static killOldMobs, which has no instance of its own; null
	 * until the plugin is enabled.
	 */
	public static MobAge plugin ;
	public final Logger log = Logger.getLogger("Minecraft");
	public PluginDescriptionFile plugdes = this.getDescription();
	/**
	 * Null until loadConfig runs; this class and MobAgeEL read their settings through it on each
	 * use.
	 */
	public FileConfiguration config;

	/**
	 * Constructing the entity listener also stores this instance in MobAgeEL's static plugin
	 * field.
	 */
	public final MobAgeEL entityListener = new MobAgeEL(this);
	public final MobAgePL playerListener = new MobAgePL(this);

	public void onEnable() {
		plugin = this;
		getServer().getPluginManager().registerEvent(Event.Type.ENTITY_DAMAGE, this.entityListener, Event.Priority.Normal, this);
		getServer().getPluginManager().registerEvent(Event.Type.ENTITY_INTERACT, this.entityListener, Event.Priority.Normal, this);
		getServer().getPluginManager().registerEvent(Event.Type.ENTITY_TARGET, this.entityListener, Event.Priority.Normal, this);
		getServer().getPluginManager().registerEvent(Event.Type.ENTITY_TAME, this.entityListener, Event.Priority.Normal, this);
		// High priority makes this spawn handler run after Normal-priority handlers, so this
		// plugin's cancellation decision comes later in the chain.
		getServer().getPluginManager().registerEvent(Event.Type.CREATURE_SPAWN, this.entityListener, Event.Priority.High, this);
		getServer().getPluginManager().registerEvent(Event.Type.PLAYER_MOVE, this.playerListener, Event.Priority.Normal, this);
		// Runs within the same onEnable call as registration, so config is set before the debug
		// dump and the scheduling below read it.
		loadConfig();

		// Only echoes the loaded settings to the log; nothing here changes behaviour.
		if(config.getBoolean("Debug_onStartup")){
			sendPluginInfo("MobCheck Delay: " + config.getInt("MobCheck_delay"));
			sendPluginInfo("Age Limit:" + config.getInt("AgeLimit"));
			sendPluginInfo("Mob limit: " + config.getInt("MobLimit"));
			sendPluginInfo("Inhabited radius: " + config.getInt("Inhabited_Radius"));
			sendPluginInfo("Whitelist enabled" + config.getBoolean("Spawn_Whitelist.Enabled?"));
			sendPluginInfo("Debug: " + config.getBoolean("Debug_onStartup"));
			sendPluginInfo("Whitelist: " + config.getBoolean("Spawn_Whitelist.Enabled?"));
			sendPluginInfo("Monsters:");
			sendPluginInfo("\tBlaze: " + config.getBoolean("Spawn_Whitelist.Monsters.Blaze"));
			sendPluginInfo("\tCaveSpider: " + config.getBoolean("Spawn_Whitelist.Monsters.CaveSpider"));
			sendPluginInfo("\tCreeper: " + config.getBoolean("Spawn_Whitelist.Monsters.Creeper"));
			sendPluginInfo("\tEnderman: " + config.getBoolean("Spawn_Whitelist.Monsters.Enderman"));
			sendPluginInfo("\tGhast: " + config.getBoolean("Spawn_Whitelist.Monsters.Ghast"));
			sendPluginInfo("\tGiant: " + config.getBoolean("Spawn_Whitelist.Monsters.Giant"));
			sendPluginInfo("\tMagmaCube: " + config.getBoolean("Spawn_Whitelist.Monsters.MagmaCube"));
			sendPluginInfo("\tPigzombie: " + config.getBoolean("Spawn_Whitelist.Monsters.PigZombie"));
			sendPluginInfo("\tSilverfish: " + config.getBoolean("Spawn_Whitelist.Monsters.SilverFish"));
			sendPluginInfo("\tSkeleton: " + config.getBoolean("Spawn_Whitelist.Monsters.Skeleton"));
			sendPluginInfo("\tSpider: " + config.getBoolean("Spawn_Whitelist.Monsters.Spider"));
			sendPluginInfo("\tZombie: " + config.getBoolean("Spawn_Whitelist.Monsters.Zombie"));
			sendPluginInfo("Animals:");
			sendPluginInfo("\tChicken: " + config.getBoolean("Spawn_Whitelist.Animals.Chicken"));
			sendPluginInfo("\tCow: " + config.getBoolean("Spawn_Whitelist.Animals.Cow"));
			sendPluginInfo("\tMooshroom: " + config.getBoolean("Spawn_Whitelist.Animals.Mooshroom"));
			sendPluginInfo("\tSheep: " + config.getBoolean("Spawn_Whitelist.Animals.Sheep"));
			sendPluginInfo("\tSlime: " + config.getBoolean("Spawn_Whitelist.Animals.Slime"));
			sendPluginInfo("\tSquid: " + config.getBoolean("Spawn_Whitelist.Animals.Squid"));
			sendPluginInfo("\tVillager: " + config.getBoolean("Spawn_Whitelist.Animals.Villager"));
			sendPluginInfo("\tWolf: " + config.getBoolean("Spawn_Whitelist.Animals.Wolf"));
		}
		// Worlds are fetched once here, and the same list is handed to every run of the task.
		final List <World> wlist = Bukkit.getServer().getWorlds();
		final int delay = config.getInt("MobCheck_delay");
		// The first run comes 10 ticks after enable, then one every MobCheck_delay ticks on the
		// main server thread; e.g. a delay of 100 scans every 5 seconds at 20 ticks per second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run() {
				killOldMobs(wlist);
			}
		}, 10, delay
		);
		String author = getDescription().getAuthors().toString();
		sendPluginInfo("v" + getDescription().getVersion() + " - by " + author + " - is enabled");
	}
	public void onDisable(){
		// Cancels every task this plugin scheduled, which includes the repeating age scan.
		getServer().getScheduler().cancelTasks(this);
		sendPluginInfo ("is now disabled :(");
	}
	public void onReload(){
		sendPluginInfo ("reloaded");
		getServer().getScheduler().cancelTasks(this);
	}
	public void sendPluginInfo(String message){
		String pluginname = getDescription().getName();
		log.info("[" + pluginname + "] " + message);
	}
	public void loadConfig(){
		config = getConfig();
		// copyDefaults(true) merges the keys of the bundled default config into the loaded one,
		// and saveConfig writes the result, so any key missing from the file on disk is added with
		// its default value.
		config.options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Removes every non-player living entity that is not tamed and has lived at least AgeLimit
	 * ticks (600 by default: 30 seconds at 20 ticks per second). Any event handled by
	 * MobAgeEL.resetAge restarts that count.
	 */
	public static void killOldMobs(List<World> wlist){
		// Example with AgeLimit 600: an untamed zombie that has lived 600 ticks is removed, while
		// one at 599 is kept until a later scan; a tamed wolf, a player or a non-living entity
		// such as a dropped item is never removed here.
		int agelimit = plugin.config.getInt("AgeLimit");
		for(int c = 0; c < wlist.size(); c++){
			World cur_world = wlist.get(c);
			List<Entity> entlist = cur_world.getEntities();
			for(int c2 = 0; c2 < entlist.size(); c2++){
				Entity ent = entlist.get(c2);
				boolean player = ent instanceof Player;
				boolean living = ent instanceof LivingEntity;
				boolean tamed = false;
				// Only Tameable entities can be exempted; every other living entity counts as
				// untamed.
				if(ent instanceof Tameable){
					tamed = ((Tameable) ent).isTamed();
				}
				// The non-short-circuit & evaluates every operand, getTicksLived included, for
				// each entity.
				if(player == false & living == true & tamed == false & ent.getTicksLived() >= agelimit){
					ent.remove();
				}
			}
		}
	}
}
