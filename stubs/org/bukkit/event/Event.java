// Stand-in for the Bukkit host (see README).
package org.bukkit.event;

public abstract class Event {
	/**
	 * Only six types exist here; Bukkit's enum lists many more.
	 */
	public enum Type {
		ENTITY_DAMAGE, ENTITY_INTERACT, ENTITY_TARGET, ENTITY_TAME, CREATURE_SPAWN, PLAYER_MOVE
	}
	public enum Priority {
		Normal, High
	}
	private boolean cancelled;
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
