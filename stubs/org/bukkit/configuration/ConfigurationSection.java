// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	private final Map<String, Object> map;

	protected ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	private Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o;
	}

	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		return (int) getDouble(path);
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<String>) o : new ArrayList<>();
	}

	/**
	 * The list is only cast: Bukkit converts each number or numeric string to an Integer.
	 */
	public List<Integer> getIntegerList(String path) {
		return (List<Integer>) (List<?>) getStringList(path);
	}
}
