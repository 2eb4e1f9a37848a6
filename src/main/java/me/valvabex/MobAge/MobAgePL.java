package me.valvabex.MobAge;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Keeps mobs near players alive: on a player's move, resets the age of every mob in the chunks
 * around the players of that world.
 */
public class MobAgePL extends PlayerListener {
	public static MobAge plugin;
	public MobAgePL(MobAge instance) {
		plugin = instance;
	}
	public void onPlayerMove(PlayerMoveEvent event) {
		World world = event.getPlayer().getWorld();
		List<Chunk> chunklist = plugin.entityListener.getInhabitedChunks(world);
		List<LivingEntity> l_entlist = world.getLivingEntities();
		for(int c = 0; c < l_entlist.size(); c++){
			LivingEntity ent = l_entlist.get(c);
			if(!(ent instanceof Player) && plugin.entityListener.isWithinChunks(ent.getLocation().getBlock().getChunk(), chunklist)){
				MobAgeEL.resetAge(ent, "move event");
			}
		}
	}
}
