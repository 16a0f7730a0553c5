// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class HumanEntity implements InventoryHolder, CommandSender {
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private InventoryView view;

	public HumanEntity(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPermission(String name) {
		// Only nodes listed at join count here, unlike Bukkit, where ops, defaults and child
		// permissions also grant nodes.
		return permissions.contains(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return view != null ? view : new InventoryView(this, new Inventory(0, "Inventory"));
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		return view = new InventoryView(this, inventory);
	}

	public void closeInventory() {
		if (view != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
			view = null;
		}
	}
}
