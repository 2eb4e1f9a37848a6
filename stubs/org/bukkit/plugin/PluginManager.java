// Stand-in for the Bukkit host (see README).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<Listener>()).add(listener);
	}
	/**
	 * The event's class names its type and the listener's method: EntityDamageEvent is
	 * ENTITY_DAMAGE and goes to onEntityDamage.
	 */
	public void callEvent(Event event) {
		String name = event.getClass().getSimpleName().replace("Event", "");
		Event.Type type = Event.Type.valueOf(name.replaceAll("(.)([A-Z])", "$1_$2").toUpperCase());
		for (Listener listener : listeners.getOrDefault(type, List.of())) {
			try {
				listener.getClass().getMethod("on" + name, event.getClass()).invoke(listener, event);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
