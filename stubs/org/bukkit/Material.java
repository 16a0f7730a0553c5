// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	AIR, ANVIL, STAINED_GLASS_PANE, DIAMOND_SWORD, IRON_PICKAXE;

	public int getMaxStackSize() {
		return name().endsWith("_SWORD") || name().endsWith("_PICKAXE") ? 1 : 64;
	}

	public static Material matchMaterial(String name) {
		try {
			// Unlike Bukkit, spaces are not normalized.
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
