// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	public File dataFolder;

	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/**
	 * replace is ignored, so existing files always stay, unlike Bukkit.
	 */
	public void saveResource(String resourcePath, boolean replace) {
		dataFolder.mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/" + resourcePath), new File(dataFolder, resourcePath).toPath());
		} catch (IOException e) {
			// there already, or not writable
		}
	}
}
