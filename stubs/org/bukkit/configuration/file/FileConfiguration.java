// Stand-in for the Bukkit host (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * The plug-in's config.yml in its data folder, with the defaults from the config.yml in its jar.
 */
public class FileConfiguration {
	private final File file;
	private final Map<Object, Object> values;
	private final Map<Object, Object> defaults;
	private boolean copyDefaults;
	public FileConfiguration(File file, InputStream defaultsIn) {
		this.file = file;
		defaults = load(defaultsIn);
		try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
			values = load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	@SuppressWarnings("unchecked")
	private static Map<Object, Object> load(InputStream in) {
		Object map = in == null ? null : new Yaml().load(in);
		return map instanceof Map ? (Map<Object, Object>) map : new LinkedHashMap<Object, Object>();
	}
	// A missing or wrongly typed value reads as the default's.
	private Object get(String path, Class<?> type) {
		for (Object value : List.of(values, defaults)) {
			for (String key : path.split("\\.")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
			// Only an exact Integer or Boolean counts here, whereas Bukkit's getInt also converts
			// other numbers such as longs and doubles.
			if (type.isInstance(value)) {
				return value;
			}
		}
		return null;
	}
	public int getInt(String path) {
		Object value = get(path, Integer.class);
		return value == null ? 0 : (Integer) value;
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path, Boolean.class));
	}
	/**
	 * Returns the configuration itself, whereas Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}
	@SuppressWarnings("unchecked")
	private static void merge(Map<Object, Object> into, Map<?, ?> from) {
		for (Map.Entry<?, ?> entry : from.entrySet()) {
			Object have = into.putIfAbsent(entry.getKey(), entry.getValue());
			if (have instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<Object, Object>) have, (Map<?, ?>) entry.getValue());
			}
		}
	}
	public void save() {
		if (copyDefaults) {
			merge(values, defaults);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
