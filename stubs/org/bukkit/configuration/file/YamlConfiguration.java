// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.HashMap;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Reader in) {
		super(in == null ? new HashMap<>() : new Yaml().load(in));
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = new FileReader(file)) {
			// Unlike Bukkit, malformed YAML throws instead of loading empty.
			return new YamlConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}
}
