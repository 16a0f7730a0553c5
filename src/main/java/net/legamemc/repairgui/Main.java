/*
 * Enables the repair plugin: it loads the single and multi repair layouts from gui.yml and
 * multigui.yml, registers itself for inventory events and opens a GUI through setup for
 * /repairgui. A player counts as being in a repair GUI while repairApi holds an entry for their
 * UUID. While it does, every click is cancelled and handled here instead: items move between the
 * player's inventory and the GUI's item slots, the accept slot charges and repairs, and the cancel
 * slot closes. Closing removes the entry and hands back any items still placed.
 */
package net.legamemc.repairgui;

import api.RepairApi;

import gui.setup;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public FileConfiguration guiData;
	public FileConfiguration multiGuiData;
	/**
	 * The click handler does nothing for a player without an entry here, and onClose removes the
	 * entry, so each GUI session lasts from when an entry is added until the inventory closes.
	 */
	public Map<UUID, RepairApi> repairApi = new HashMap<>();
	private setup setup;

	@Override
	public void onEnable() {
		// With replace false, the bundled defaults are written only when no file exists yet, so
		// edited configs survive a restart.
		saveResource("gui.yml", false);
		saveResource("multigui.yml", false);
		guiData = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "gui.yml"));
		multiGuiData = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "multigui.yml"));
		setup = new setup(this);
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		Player p = (Player) sender;
		// A bare /repairgui gets no permission check here and goes straight to setup.open.
		if (args.length == 0) {
			setup.open(p);
		} else if (!args[0].equals("repair") && !args[0].equals("multirepair")) {
			return false;
		} else if (p.hasPermission("repairgui.command." + args[0])) {
			setup.openFromCommand(p, args[0].equals("multirepair"));
		} else {
			p.sendMessage(ChatColor.RED + "You don't have permission use repairgui!");
		}
		return true;
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		RepairApi api = repairApi.get(p.getUniqueId());
		if (api == null) {
			return;
		}
		// Cancelled before any other check, so the player's own clicks never move items while the
		// GUI is open; only the code below does.
		e.setCancelled(true);
		FileConfiguration data = api.isMultiRepair() ? multiGuiData : guiData;
		// The position of the clicked slot in this list is the index of the item it shows, e.g.
		// with slots [10, 11, 12, 13] a click on 11 gives held 1.
		List<Integer> slots = data.getIntegerList("Gui-Settings.player-item-slots");
		InventoryView view = p.getOpenInventory();
		int slot = e.getRawSlot();
		int held = slots.indexOf(slot);
		// Raw slots at or past the GUI size are the player's own inventory. An item is taken from
		// there only while there is room: 1 item in single mode, or as many as there are
		// configured item slots in multi mode.
		if (slot >= data.getInt("Gui-Settings.size")) {
			ItemStack item = view.getItem(slot);
			if (item.getType() != Material.AIR && api.items.size() < (api.isMultiRepair() ? slots.size() : 1)) {
				api.items.add(item);
				view.setItem(slot, null);
				setup.update(p, item, api.items);
			}
		} else if (held > -1 && held < api.items.size()) {
			p.getInventory().addItem(api.items.remove(held));
			view.setItem(slot, null);
			setup.update(p, null, api.items);
		} else if (slot == data.getInt("Gui-Settings.accept-button.slot") && !api.items.isEmpty()) {
			if (api.repair()) {
				p.closeInventory();
			}
		} else if (slot == data.getInt("Gui-Settings.cancel-button.slot")) {
			p.closeInventory();
		}
	}

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		// The entry is removed first, so later clicks from this player are ignored again whatever
		// the close was caused by.
		RepairApi api = repairApi.remove(e.getPlayer().getUniqueId());
		if (api != null) {
			e.getPlayer().getInventory().addItem(api.items.toArray(new ItemStack[0]));
		}
	}

	public String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * Placeholders are replaced literally and in this order; a token that is missing from text is
	 * left out with no effect.
	 */
	public String replaceButtonPlaceholder(Player p, String text, int enchantments, int durability,
	                                       int durabilityCost, int enchantmentCost) {
		return text.replace("%player%", p.getName()).replace("%enchantments%", "" + enchantments)
		           .replace("%durability%", "" + durability).replace("%durability_cost%", "" + durabilityCost)
		           .replace("%enchantment_cost%", "" + enchantmentCost);
	}
}
