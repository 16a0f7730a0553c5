// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static PluginManager pluginManager;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The owner is ignored here; Bukkit keeps it as the holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}
}
