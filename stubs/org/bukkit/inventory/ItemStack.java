// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
	private String displayName;
	private List<String> lore;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/**
	 * Returns the live map, which StandInServer fills directly; Bukkit returns an unmodifiable
	 * copy.
	 */
	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.displayName = displayName;
		meta.lore = lore;
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.displayName;
		lore = meta.lore;
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return type + " x" + amount + " damage " + durability + " " + enchantments + " '" + displayName + "' " + lore;
	}
}
