// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/** Raw slots: top inventory, then player slots 9..35, then hotbar 0..8. */
public class InventoryView {
	private final HumanEntity player;
	public final Inventory top;

	public InventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public int countSlots() {
		return top.items.length + 36;
	}

	private Inventory inventory(int rawSlot) {
		return rawSlot < top.items.length ? top : player.getInventory();
	}

	private int slot(int rawSlot) {
		int s = rawSlot - top.items.length;
		return s < 0 ? rawSlot : (s + 9) % 36;
	}

	public ItemStack getItem(int rawSlot) {
		ItemStack item = inventory(rawSlot).getItem(slot(rawSlot));
		return item == null ? new ItemStack(Material.AIR, 1, (short) 0) : item;
	}

	public void setItem(int rawSlot, ItemStack item) {
		inventory(rawSlot).setItem(slot(rawSlot), item);
	}
}
