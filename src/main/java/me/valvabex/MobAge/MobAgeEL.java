/*
 * Entity listener that stretches mob lifetimes and filters spawns for MobAge. Damage, interact,
 * target and tame events all go to resetAge, which restarts the tick count that MobAge.killOldMobs
 * compares with AgeLimit. Each creature spawn passes three checks in order: the world's non-player
 * living entity count against MobLimit, a player within Inhabited_Radius, then the optional
 * per-type whitelist; the first failing check cancels the event. Config is read through the static
 * plugin field set by the constructor. The chunk helpers build and search 3x3 chunk neighbourhoods
 * around players.
 */
package me.valvabex.MobAge;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftBlaze;
import org.bukkit.craftbukkit.entity.CraftCaveSpider;
import org.bukkit.craftbukkit.entity.CraftChicken;
import org.bukkit.craftbukkit.entity.CraftCow;
import org.bukkit.craftbukkit.entity.CraftCreeper;
import org.bukkit.craftbukkit.entity.CraftEnderman;
import org.bukkit.craftbukkit.entity.CraftGhast;
import org.bukkit.craftbukkit.entity.CraftGiant;
import org.bukkit.craftbukkit.entity.CraftMagmaCube;
import org.bukkit.craftbukkit.entity.CraftMushroomCow;
import org.bukkit.craftbukkit.entity.CraftPigZombie;
import org.bukkit.craftbukkit.entity.CraftSheep;
import org.bukkit.craftbukkit.entity.CraftSilverfish;
import org.bukkit.craftbukkit.entity.CraftSkeleton;
import org.bukkit.craftbukkit.entity.CraftSlime;
import org.bukkit.craftbukkit.entity.CraftSpider;
import org.bukkit.craftbukkit.entity.CraftSquid;
import org.bukkit.craftbukkit.entity.CraftVillager;
import org.bukkit.craftbukkit.entity.CraftWolf;
import org.bukkit.craftbukkit.entity.CraftZombie;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.yaml.snakeyaml.error.YAMLException;

public class MobAgeEL extends EntityListener {
	/**
	 * Static, so every instance and the static resetAge share the last MobAge passed to the
	 * constructor.
	 */
	public static MobAge plugin;
	public MobAgeEL(MobAge instance) {
		plugin = instance;
	}
	public void onEntityDamage(EntityDamageEvent event) {
		resetAge(event.getEntity(), "damage event");
	}
	public void onEntityInteract(EntityInteractEvent event) {
		resetAge(event.getEntity(), "interact event");
	}
	public void onEntityTarget(EntityTargetEvent event) {
		resetAge(event.getEntity(), "target event");
	}
	public void onEntityTame(EntityTameEvent event) {
		resetAge(event.getEntity(), "tame event");
	}
	public void onCreatureSpawn(CreatureSpawnEvent event){
		// Players are removed from this list so that only non-player living entities count toward
		// MobLimit.
		List<LivingEntity> l_entlist = event.getEntity().getWorld().getLivingEntities();
		for(int c = 0; c < l_entlist.size(); c++){
			if(l_entlist.get(c) instanceof Player == true){
				 // c-- keeps the index on the element that slid into the removed slot; e.g.
				 // [Player, Player, Cow] drops both players and leaves [Cow].
				 l_entlist.remove(c);
				 c--;
			}
		}
		int moblimit = plugin.config.getInt("MobLimit");
		// Reaching the limit cancels: with MobLimit 50, a world already holding 50 non-player
		// living entities rejects the spawn.
		if(l_entlist.size() >= moblimit){
			if(plugin.config.getBoolean("Debug_for_spawning")){
				System.out.println("Spawn cancelled due to mob limit (" + l_entlist.size() + "), (Limit: " + moblimit);
			}
			event.setCancelled(true);
		}
		else{
			// The whitelist is consulted only for spawns that passed both the limit and the
			// inhabited test, and a whitelist rejection prints no debug line.
			boolean can_spawn = this.inhabited(event.getLocation());
			if(!can_spawn){
				if(plugin.config.getBoolean("Debug_for_spawning")){
					System.out.println("Spawn cancelled due to uninhabited area");
				}
				event.setCancelled(true);
			}
			else{
				boolean is_wl = this.isAllowedSpawn(event.getEntity());
				if(!is_wl){
					event.setCancelled(true);
				}
			}
		}
	}
	// True if any online player in the location's world is within the configured radius (x and z)
	private boolean inhabited(Location loc){
		Player[] playarr = Bukkit.getOnlinePlayers();
		int x = loc.getBlockX();
		int z = loc.getBlockZ();
		// 5 stays only if reading the key throws; otherwise the configured value replaces it.
		int rad = 5;
		try{
			rad = plugin.config.getInt("Inhabited_Radius");
		}
		catch(YAMLException e){
			System.out.println("Exception in YML key: \"Inhabited Radius:\"");
		}
		for(int c = 0; c < playarr.length; c++){
			Location ploc = playarr[c].getLocation();
			int px = ploc.getBlockX();
			int pz = ploc.getBlockZ();
			// The strict comparisons make the accepted band 2*rad-1 blocks wide: with rad 5 and a
			// player at x=100, spawns at x 96 to 104 pass while 95 and 105 do not; rad 1 admits
			// only the player's own column and rad 0 admits none.
			boolean x_good = ((px-rad) < x && x < (px+rad));
			boolean z_good = ((pz-rad) < z && z < (pz+rad));
			// The world comparison is needed because matching block coordinates alone would let a
			// player in another world count as nearby.
			if(x_good && z_good && ploc.getWorld().equals(loc.getWorld())){
				return true;
			}
		}
		return false;
	}
	/**
	 * Static so it can be called without a listener instance; it acts on whatever entity the event
	 * carries, including players, which killOldMobs skips anyway.
	 */
	public static void resetAge(Entity ent, String reason) {
		// The age counts up from here again, so any of the four events above postpones removal by
		// MobAge.killOldMobs for another AgeLimit ticks.
		ent.setTicksLived(1);
	}
	public List<Chunk> getInhabitedChunks(World world){
		// Adds one 3x3 block of chunks per player in the given world; players standing close
		// together contribute overlapping chunks, so the list can hold duplicates.
		List<Player> players = world.getPlayers();
		List<Chunk> chunklist = new ArrayList<Chunk>();
		for (int c = 0; c < players.size(); c++) {
			chunklist.addAll(this.getNearbyChunks(players.get(c).getLocation().getBlock().getChunk()));
		}
		return chunklist;
	}
	public List<Chunk> getNearbyChunks(Chunk chunk){
		// Example: chunk (3,7) yields (2,6), (2,7), (2,8), (3,6), (3,7), (3,8), (4,6), (4,7),
		// (4,8), with the centre included.
		int x = chunk.getX();
		int z = chunk.getZ();
		List<Chunk> chunklist = new ArrayList<Chunk>();
		chunklist.add(chunk.getWorld().getChunkAt(x-1, z-1));
		chunklist.add(chunk.getWorld().getChunkAt(x-1, z));
		chunklist.add(chunk.getWorld().getChunkAt(x-1, z+1));
		chunklist.add(chunk.getWorld().getChunkAt(x, z-1));
		chunklist.add(chunk.getWorld().getChunkAt(x, z));
		chunklist.add(chunk.getWorld().getChunkAt(x, z+1));
		chunklist.add(chunk.getWorld().getChunkAt(x+1, z-1));
		chunklist.add(chunk.getWorld().getChunkAt(x+1, z));
		chunklist.add(chunk.getWorld().getChunkAt(x+1, z+1));
		return chunklist;
	}
	public boolean isWithinChunks(Chunk chunk, List<Chunk> chunklist){
		for(int c = 0; c < chunklist.size(); c++){
			// Linear search by equals, so duplicates in chunklist cost time but do not change the
			// result.
			if(chunklist.get(c).equals(chunk)){
				return true;
			}
		}
		return false;
	}
	public boolean isAllowedSpawn(Entity ent) {
		// A YAMLException while reading the switch leaves the whitelist off, so every type may
		// spawn.
		boolean enabled = false;
		try {
			enabled = plugin.config.getBoolean("Spawn_Whitelist.Enabled?");
		} catch (YAMLException e) {
			enabled = false;
		}
		if (!enabled) {
			return true;
		} else {
			// Parallel arrays: slot i of animalspawn holds the config flag and slot i of entinst
			// holds the type test for the same mob, so adding a type means growing both arrays to
			// the same size and filling the same index in each.
			boolean[] animalspawn = new boolean[20];
			boolean[] entinst = new boolean[20];
			try {
				animalspawn[0] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Blaze");
				animalspawn[1] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.CaveSpider");
				animalspawn[2] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Creeper");
				animalspawn[3] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Enderman");
				animalspawn[4] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Ghast");
				animalspawn[5] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Giant");
				animalspawn[6] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.MagmaCube");
				animalspawn[7] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.PigZombie");
				animalspawn[8] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.SilverFish");
				animalspawn[9] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Skeleton");
				animalspawn[10] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Spider");
				animalspawn[11] = plugin.config.getBoolean("Spawn_Whitelist.Monsters.Zombie");
				animalspawn[12] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Chicken");
				animalspawn[13] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Cow");
				animalspawn[14] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Mooshroom");
				animalspawn[15] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Sheep");
				animalspawn[16] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Slime");
				animalspawn[17] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Squid");
				animalspawn[18] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Villager");
				animalspawn[19] = plugin.config.getBoolean("Spawn_Whitelist.Animals.Wolf");
			} catch (YAMLException e) {
				System.out.println("YAMLException with plugin: MobAge. Please fix config");
				return false;
			}
			// These are the server implementation classes for each mob rather than the Bukkit API
			// interfaces, so the type tests depend on that server implementation.
			entinst[0] = ent instanceof CraftBlaze;
			entinst[1] = ent instanceof CraftCaveSpider;
			entinst[2] = ent instanceof CraftCreeper;
			entinst[3] = ent instanceof CraftEnderman;
			entinst[4] = ent instanceof CraftGhast;
			entinst[5] = ent instanceof CraftGiant;
			entinst[6] = ent instanceof CraftMagmaCube;
			entinst[7] = ent instanceof CraftPigZombie;
			entinst[8] = ent instanceof CraftSilverfish;
			entinst[9] = ent instanceof CraftSkeleton;
			// Example: a cave spider sets slot 1 only, so with CaveSpider false and Spider true it
			// is still denied.
			entinst[10] = ent instanceof CraftSpider && !(ent instanceof CraftCaveSpider);
			entinst[11] = ent instanceof CraftZombie && !(ent instanceof CraftPigZombie);
			entinst[12] = ent instanceof CraftChicken;
			entinst[13] = ent instanceof CraftCow && !(ent instanceof CraftMushroomCow);
			entinst[14] = ent instanceof CraftMushroomCow;
			entinst[15] = ent instanceof CraftSheep;
			entinst[16] = ent instanceof CraftSlime && !(ent instanceof CraftMagmaCube);
			entinst[17] = ent instanceof CraftSquid;
			entinst[18] = ent instanceof CraftVillager;
			entinst[19] = ent instanceof CraftWolf;
			// The entity is allowed if it is an instance of any enabled slot's type; a subtype
			// (CaveSpider, PigZombie, Mooshroom, MagmaCube) fills its own slot, not its parent's.
			// Entities matching no listed type, or only disabled ones, fall through to false and the
			// spawn is cancelled.
			if (entinst[0] && animalspawn[0])
				return true;
			if (entinst[1] && animalspawn[1])
				return true;
			if (entinst[2] && animalspawn[2])
				return true;
			if (entinst[3] && animalspawn[3])
				return true;
			if (entinst[4] && animalspawn[4])
				return true;
			if (entinst[5] && animalspawn[5])
				return true;
			if (entinst[6] && animalspawn[6])
				return true;
			if (entinst[7] && animalspawn[7])
				return true;
			if (entinst[8] && animalspawn[8])
				return true;
			if (entinst[9] && animalspawn[9])
				return true;
			if (entinst[10] && animalspawn[10])
				return true;
			if (entinst[11] && animalspawn[11])
				return true;
			if (entinst[12] && animalspawn[12])
				return true;
			if (entinst[13] && animalspawn[13])
				return true;
			if (entinst[14] && animalspawn[14])
				return true;
			if (entinst[15] && animalspawn[15])
				return true;
			if (entinst[16] && animalspawn[16])
				return true;
			if (entinst[17] && animalspawn[17])
				return true;
			if (entinst[18] && animalspawn[18])
				return true;
			if (entinst[19] && animalspawn[19])
				return true;
		}
		return false;
	}
}
