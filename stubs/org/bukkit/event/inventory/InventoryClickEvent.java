// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryClickEvent {
	private final HumanEntity whoClicked;
	private final int rawSlot;

	public InventoryClickEvent(HumanEntity whoClicked, int rawSlot) {
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public void setCancelled(boolean cancel) {
		// the stand-in server moves no items on a click
	}
}
