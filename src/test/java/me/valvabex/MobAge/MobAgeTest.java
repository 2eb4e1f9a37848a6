/*
 * Drives the plug-in through the stub server: each test writes config.yml into a temporary folder,
 * starts a new server and plug-in, places players and mobs, advances ticks and checks which
 * entities remain. start must run first in each test, because the helpers below use the server and
 * world it sets.
 */
package me.valvabex.MobAge;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in in the stand-in server, loaded through plugin.yml as the host loads it. */
public class MobAgeTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private Server server;
	private World world;
	private File configFile() {
		return new File(tmp.getRoot(), "plugins/MobAge/config.yml");
	}
	/**
	 * The file is written before the server loads the plug-in, so onEnable reads it. A second call
	 * in the same test rewrites that file and replaces the server and world.
	 */
	private MobAge start(String config) throws Exception {
		configFile().getParentFile().mkdirs();
		Files.writeString(configFile().toPath(), config);
		server = new Server(tmp.getRoot());
		world = server.getWorlds().get(0);
		return (MobAge) server.loadPlugin();
	}
	private Location at(int x, int y, int z) {
		return new Location(world, x, y, z);
	}
	private Entity spawn(String type, int x, int z) throws Exception {
		return server.spawn(type, at(x, 64, z));
	}
	private boolean alive(Entity ent) {
		return world.getEntities().contains(ent);
	}

	/**
	 * The user's MobLimit of 2 is kept and the missing keys are filled in from the defaults. The
	 * player stands in the same world, yet two zombies still fit, so the player is not counted.
	 */
	@Test public void enableWritesDefaultsKeepsValuesAndLimitCountsMobsOnly() throws Exception {
		start("MobLimit: 2\n");
		String written = Files.readString(configFile().toPath());
		assertTrue(written, written.contains("MobLimit: 2") && written.contains("AgeLimit: 600") && written.contains("Enabled?: false"));
		server.player("p", at(0, 64, 0));
		assertNotNull(spawn("Zombie", 1, 1));
		assertNotNull(spawn("Zombie", 1, 1));
		assertNull(spawn("Zombie", 1, 1));
	}

	@Test public void sweepRemovesOldUntamedMobsOnly() throws Exception {
		start("");
		Entity player = server.player("p", at(0, 64, 0));
		Entity zombie = spawn("Zombie", 1, 1), wolf = spawn("Wolf", 1, 1), tamed = spawn("Wolf", 1, 1);
		((Tameable) tamed).setTamed(true);
		// A bare Entity, not a living one, is put straight into the list, so no spawn event runs
		// for it.
		Entity item = new Entity();
		item.location = at(1, 64, 1);
		world.entities.add(item);
		server.tick(400);
		// This zombie is spawned at tick 400, so it has lived 210 ticks at the end, under the
		// default 600. The first three have lived 610.
		Entity young = spawn("Zombie", 1, 1);
		server.tick(210);
		assertFalse(alive(zombie) || alive(wolf));
		assertEquals(List.of(player, tamed, item, young), world.getEntities());
	}

	@Test public void ageLimitComesFromConfig() throws Exception {
		start("AgeLimit: 1200\n");
		server.player("p", at(0, 64, 0));
		Entity zombie = spawn("Zombie", 1, 1);
		// 700 ticks would pass the default 600 but not the configured 1200; 1300 passes both.
		server.tick(700);
		assertTrue(alive(zombie));
		server.tick(600);
		assertFalse(alive(zombie));
	}

	@Test public void entityEventsResetAge() throws Exception {
		start("");
		server.player("p", at(0, 64, 0));
		Entity zombie = spawn("Zombie", 1, 1);
		for (Event event : List.of(new EntityDamageEvent(zombie), new EntityInteractEvent(zombie), new EntityTargetEvent(zombie), new EntityTameEvent(zombie))) {
			// Each gap of 500 ticks stays under 600, and each event sets the age back to 1, so the
			// zombie ends at 301.
			server.tick(500);
			server.getPluginManager().callEvent(event);
			assertEquals(1, zombie.getTicksLived());
		}
		server.tick(300);
		assertTrue(alive(zombie));
	}

	@Test public void spawnNearPlayerJoinsWorld() throws Exception {
		start("");
		server.player("p", at(0, 100, 0));
		assertTrue(alive(server.spawn("Zombie", at(10, 20, 10))));
	}

	@Test public void inhabitedRadiusIsStrictOnXAndZAndIgnoresHeight() throws Exception {
		start("Inhabited_Radius: 5\n");
		server.player("p", at(100, 64, 100));
		// With the player at 100, 100 and a radius of 5, offsets of 4 pass at any height. An
		// offset of exactly 5 on either axis fails, and a radius of 0 refuses even the player's
		// own block.
		assertNotNull(server.spawn("Zombie", at(104, 0, 96)));
		assertNotNull(server.spawn("Zombie", at(96, 200, 104)));
		assertNull(spawn("Zombie", 105, 100));
		assertNull(spawn("Zombie", 95, 100));
		assertNull(spawn("Zombie", 100, 105));
		assertNull(spawn("Zombie", 100, 95));
		start("Inhabited_Radius: 0\n");
		server.player("p", at(100, 64, 100));
		assertNull(spawn("Zombie", 100, 100));
	}

	@Test public void whitelistGovernsTypesOnlyWhenEnabled() throws Exception {
		String off = "Spawn_Whitelist:\n  Animals:\n    Cow: false\n  Monsters:\n    CaveSpider: false\n";
		start(off);
		server.player("p", at(0, 64, 0));
		assertNotNull(spawn("Cow", 1, 1));
		// Puts Enabled?: true directly under Spawn_Whitelist. Until then, Cow: false had no
		// effect.
		start(off.replaceFirst(":\n", ":\n  Enabled?: true\n"));
		server.player("p", at(0, 64, 0));
		assertNotNull(spawn("Zombie", 1, 1));
		// MushroomCow extends the refused Cow class yet still spawns, so a parent's entry does not
		// refuse a subclass.
		assertNotNull(spawn("MushroomCow", 1, 1));
		assertNull(spawn("Cow", 1, 1));
		assertNull(spawn("CaveSpider", 1, 1));
		// This entity has no Craft class, so its spawn event is fired directly rather than through
		// spawn.
		LivingEntity unlisted = new LivingEntity();
		unlisted.location = at(1, 64, 1);
		CreatureSpawnEvent event = new CreatureSpawnEvent(unlisted);
		server.getPluginManager().callEvent(event);
		assertTrue(event.isCancelled());
	}

	@Test public void playerMovesKeepNearbyMobs() throws Exception {
		start("");
		server.player("a", at(0, 64, 0));
		server.player("b", at(300, 64, 300));
		Entity near = spawn("Zombie", 10, 10), far = spawn("Zombie", 300, 300);
		// b moves away, leaving no player near far.
		server.player("b", at(5000, 64, 5000));
		for (int i = 0; i < 5; i++) {
			server.tick(300);
			// Every 300 ticks a moves, even onto the same block, which keeps near's age under 600.
			server.player("a", at(i % 2, 64, 0));
		}
		assertTrue(alive(near));
		assertFalse(alive(far));
	}

	@Test public void disableAndReloadStopTheSweep() throws Exception {
		// Pass 0 disables the plug-in and pass 1 reloads it. Either way the zombie outlives the
		// default 600 ticks.
		for (int i = 0; i < 2; i++) {
			MobAge plugin = start("");
			server.player("p", at(0, 64, 0));
			Entity zombie = spawn("Zombie", 1, 1);
			if (i == 0) {
				plugin.onDisable();
			} else {
				plugin.onReload();
			}
			server.tick(700);
			assertTrue(alive(zombie));
		}
	}
}
