// Stand-in for the Bukkit host (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;
	public PluginDescriptionFile(InputStream in) {
		map = new Yaml().load(in);
	}
	public String getName() {
		return map.get("name").toString();
	}
	public String getVersion() {
		return map.get("version").toString();
	}
	public String getMain() {
		return map.get("main").toString();
	}
	/**
	 * Reads only the single author key, unlike Bukkit, which also reads an authors list.
	 */
	public List<String> getAuthors() {
		return List.of(map.get("author").toString());
	}
}
