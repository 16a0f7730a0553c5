// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class Inventory {
	final ItemStack[] items;
	public final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			// Takes the first empty slot; Bukkit would first merge into similar stacks.
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, add[i]);
			} else {
				items[slot] = add[i];
			}
		}
		return left;
	}
}
