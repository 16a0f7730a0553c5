// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override
	public String toString() {
		return "\u00A7c";
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Unlike Bukkit, uppercase codes stay uppercase.
		return textToTranslate.replaceAll(altColorChar + "(?i)([0-9a-fk-or])", "\u00A7$1");
	}
}
