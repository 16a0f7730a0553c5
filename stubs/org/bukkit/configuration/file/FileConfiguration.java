// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration(Map<String, Object> map) {
		super(map);
	}
}
