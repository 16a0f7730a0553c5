/*
 * Builds and refreshes a repair GUI for a player in one of two layouts, read from plugin.guiData
 * for single repair or plugin.multiGuiData for multi repair. open and openFromCommand create the
 * inventory, open it, fill it through setupGui, and then store a RepairApi for the player in
 * plugin.repairApi under their UUID. update, putButton and the button builders look that entry up,
 * so they need an earlier open call for the same player. update puts the chosen item or items into
 * configured slots and swaps in accept and cancel buttons whose lore shows enchantment count,
 * durability and cost from the player's RepairApi.
 */
package gui;

import api.RepairApi;

import java.util.ArrayList;
import java.util.List;

import net.legamemc.repairgui.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class setup {
	protected final Main plugin;
	public setup(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Shared by every player who uses this instance; each createInventory call replaces it, so it
	 * holds only the most recently created inventory.
	 */
	public Inventory inv;

	public void createInventory(Player p, int size, String name) {
		// Bukkit rejects chest sizes that are not a multiple of 9, so Gui-Settings.size must be
		// one.
		inv = Bukkit.createInventory(p, size, name);
	}

	/**
	 * Writes through the player's open view rather than inv, so it has to run after
	 * p.openInventory, as open and openFromCommand do.
	 */
	public void setupGui(Player p, boolean isMultiRepair) {
		InventoryView view = p.getOpenInventory();
		if (isMultiRepair) {
			if (plugin.multiGuiData.getBoolean("FillItem.enable")) {
				// The fill pass covers slots 0 to size-1 first, so the configured GUI entries
				// below overwrite it in their own slots.
				for (int i = 0; i < multiGetInt("Gui-Settings.size"); i++) {
					view.setItem(i, buildItem(p, multiGetString("FillItem.item.material"),
					                          multiGetInt("FillItem.item.quantity"), multiGetInt("FillItem.item.data"),
					                          multiGetString("FillItem.item.display_name"), null));
				}
			}

			ConfigurationSection cs = plugin.multiGuiData.getConfigurationSection("GUI");
			// Each top-level key under GUI is one entry giving its slot and its item's material,
			// quantity, data, display_name and lore.
			for (String n : cs.getKeys(false)) {
				view.setItem(cs.getInt(n + ".slot"),
				             buildItem(p, cs.getString(n + ".item.material"), cs.getInt(n + ".item.quantity"),
				                       cs.getInt(n + ".item.data"), cs.getString(n + ".item.display_name"),
				                       cs.getStringList(n + ".item.lore")));

			}

			// Cleared last, so any fill item or GUI entry placed on a player slot is removed and
			// the slot is left free for items.
			for (int n : plugin.multiGuiData.getIntegerList("Gui-Settings.player-item-slots")) {

				view.setItem(n, null);
			}

		} else {
			if (plugin.guiData.getBoolean("FillItem.enable")) {
				for (int i = 0; i < getInt("Gui-Settings.size"); i++) {
					view.setItem(i, buildItem(p, getString("FillItem.item.material"),
					                          getInt("FillItem.item.quantity"), getInt("FillItem.item.data"),
					                          getString("FillItem.item.display_name"), null));
				}
			}
			ConfigurationSection cs = plugin.guiData.getConfigurationSection("GUI");
			for (String n : cs.getKeys(false)) {
				view.setItem(cs.getInt(n + ".slot"),
				             buildItem(p, cs.getString(n + ".item.material"), cs.getInt(n + ".item.quantity"),
				                       cs.getInt(n + ".item.data"), cs.getString(n + ".item.display_name"),
				                       cs.getStringList(n + ".item.lore")));

			}

			// Single mode has one player slot, cleared for the same reason as the multi list.
			view.setItem(getInt("Gui-Settings.player-item-slot"), null);
		}
	}

	public void open(Player p) {
		// Multi is checked first, so a player holding both multi and single permissions gets the
		// multi layout.
		if (p.hasPermission("repairgui.multirepair") || p.hasPermission("repairgui.command.multirepair")) {
			createInventory(p, multiGetInt("Gui-Settings.size"),
			                plugin.color(multiGetString("Gui-Settings.name")));
			p.openInventory(inv);
			setupGui(p, true);
			// Registered after setupGui, and the button builders read this entry, so buttons can
			// only be built after this line.
			plugin.repairApi.put(p.getUniqueId(), new RepairApi(plugin, p, null, true));
		} else if (p.hasPermission("repairgui.repair") || p.hasPermission("repairgui.command.repair")) {
			createInventory(p, getInt("Gui-Settings.size"), plugin.color(getString("Gui-Settings.name")));
			p.openInventory(inv);
			setupGui(p, false);
			plugin.repairApi.put(p.getUniqueId(), new RepairApi(plugin, p, null, false));
		} else {
			p.sendMessage(ChatColor.RED + "You don't have permission use repairgui!");
		}
	}

	/**
	 * Same steps as open without any permission check; the caller picks the mode.
	 */
	public void openFromCommand(Player p, boolean isMultiRepair) {
		if (isMultiRepair) {
			createInventory(p, multiGetInt("Gui-Settings.size"),
			                plugin.color(multiGetString("Gui-Settings.name")));
			p.openInventory(inv);
			setupGui(p, true);
			plugin.repairApi.put(p.getUniqueId(), new RepairApi(plugin, p, null, true));
		} else {
			createInventory(p, getInt("Gui-Settings.size"), plugin.color(getString("Gui-Settings.name")));
			p.openInventory(inv);
			setupGui(p, false);
			plugin.repairApi.put(p.getUniqueId(), new RepairApi(plugin, p, null, false));
		}
	}

	/**
	 * item is used only in single mode and multiItem only in multi mode; the mode comes from the
	 * player's stored RepairApi.
	 */
	public void update(Player p, ItemStack item, List<ItemStack> multiItem) {
		InventoryView view = p.getOpenInventory();
		if (plugin.repairApi.get(p.getUniqueId()).isMultiRepair()) {
			List<Integer> availableSlot = plugin.multiGuiData.getIntegerList("Gui-Settings.player-item-slots");
			int i, k, check = 0;
			// The loop runs over the GUI only; the click takes the item from the player's inventory.
			for (i = 0; i < multiGetInt("Gui-Settings.size"); i++) {
				try {
					// Clears any GUI slot holding a stack equal to one in multiItem, so the list
					// can be rewritten in order without showing an item twice.
					if (multiItem.contains(view.getItem(i))) {
						view.setItem(i, null);
					}
				} catch (NullPointerException ex) {
					// ignored
				}
			}
			for (k = 0; k < multiItem.size(); k++) {
				// The k-th item goes to the k-th configured slot: with slots [10, 11, 12] and two
				// items, they land in 10 and 11. availableSlot needs at least as many entries as
				// multiItem.
				view.setItem(availableSlot.get(k), multiItem.get(k));
				check = availableSlot.get(k) + 1;
				// Clears a damaged unstackable item in the slot right after the one just filled.
				// If the list shrinks from three items to two, the leftover at slot 12 follows
				// slot 11 and is removed here, since the first pass skips it because it is no
				// longer in multiItem.
				if (view.getItem(check).getDurability() > 0 && view.getItem(check).getMaxStackSize() <= 1) {
					view.setItem(check, null);
				}
			}
			// With no items left, putButton restores the saved slot contents instead of showing
			// buttons.
			if (multiItem.size() == 0) {
				putButton(p, view, true);
			} else {
				putButton(p, view, false);
			}
		} else {
			view.setItem(getInt("Gui-Settings.player-item-slot"), item);
			putButton(p, view, false);
		}
	}

	/**
	 * In multi mode the accept and cancel slots hold GUI items until buttons are shown, so those
	 * items are saved into acceptSlotItem and cancelSlotItem before being overwritten, and restored
	 * when removeButton is true.
	 */
	public void putButton(Player p, InventoryView view, boolean removeButton) {
		if (plugin.repairApi.get(p.getUniqueId()).isMultiRepair()) {
			if (removeButton) {
				view.setItem(multiGetInt("Gui-Settings.accept-button.slot"),
				             plugin.repairApi.get(p.getUniqueId()).acceptSlotItem);
				view.setItem(multiGetInt("Gui-Settings.cancel-button.slot"),
				             plugin.repairApi.get(p.getUniqueId()).cancelSlotItem);
			} else {
				// Saves only when a saved value is missing, so the first showing captures the
				// original GUI items and later calls don't overwrite them with button stacks.
				if (plugin.repairApi.get(p.getUniqueId()).acceptSlotItem == null || plugin.repairApi.get(p.getUniqueId()
				                                                                                   ).cancelSlotItem == null) {
					plugin.repairApi.get(p.getUniqueId()).acceptSlotItem =
							view.getItem(multiGetInt("Gui-Settings.accept-button.slot"));
					plugin.repairApi.get(p.getUniqueId()).cancelSlotItem =
							view.getItem(multiGetInt("Gui-Settings.cancel-button.slot"));
				}
				view.setItem(multiGetInt("Gui-Settings.accept-button.slot"), multiAcceptButton(p));
				view.setItem(multiGetInt("Gui-Settings.cancel-button.slot"), multiCancelButton(p));
			}
		} else {
			// Single mode saves nothing and overwrites the two slots directly.
			view.setItem(getInt("Gui-Settings.accept-button.slot"), acceptButton(p));
			view.setItem(getInt("Gui-Settings.cancel-button.slot"), cancelButton(p));
		}
	}

	/**
	 * Each lore line goes through replaceButtonPlaceholder with the enchantment count, total
	 * durability and the first two entries of getCost(), then through color.
	 */
	public ItemStack acceptButton(Player p) {
		String path = "Gui-Settings.accept-button.item.";
		ItemStack item = new ItemStack(
				Material.matchMaterial(getString(path + "material")),
				getInt(path + "quantity"), (byte) getInt(path + "data")
		);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.color(getString(path + "display_name")));
		List<String> lore = new ArrayList<String>();
		RepairApi api = plugin.repairApi.get(p.getUniqueId());
		for (String n : plugin.guiData.getStringList(path + "lore")) {
			lore.add(plugin.color(plugin.replaceButtonPlaceholder(p, n, api.getTotalEnchantmentsSize(),
			                                                      api.getTotalDurability(),
			                                                      api.getCost()[0],
			                                                      api.getCost()[1])));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Built the same way as acceptButton from the cancel-button path, including the same cost and
	 * durability placeholders.
	 */
	public ItemStack cancelButton(Player p) {
		String path = "Gui-Settings.cancel-button.item.";
		ItemStack item = new ItemStack(
				Material.matchMaterial(getString(path + "material")),
				getInt(path + "quantity"), (byte) getInt(path + "data")
		);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.color(getString(path + "display_name")));
		List<String> lore = new ArrayList<String>();
		RepairApi api = plugin.repairApi.get(p.getUniqueId());
		for (String n : plugin.guiData.getStringList(path + "lore")) {
			lore.add(plugin.color(plugin.replaceButtonPlaceholder(p, n, api.getTotalEnchantmentsSize(),
			                                                      api.getTotalDurability(),
			                                                      api.getCost()[0],
			                                                      api.getCost()[1])));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Same construction as acceptButton but from multiGuiData; the RepairApi entry is looked up
	 * again for each placeholder argument.
	 */
	public ItemStack multiAcceptButton(Player p) {
		String path = "Gui-Settings.accept-button.item.";
		ItemStack item = new ItemStack(
				Material.matchMaterial(multiGetString(path + "material")),
				multiGetInt(path + "quantity"), (byte) multiGetInt(path + "data")
		);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.color(multiGetString(path + "display_name")));
		List<String> lore = new ArrayList<String>();
		// Lore comes from multiGuiData too, so the multi layout can word its buttons differently
		// from the single one.
		for (String n : plugin.multiGuiData.getStringList(path + "lore")) {
			lore.add(plugin.color(plugin.replaceButtonPlaceholder(p, n,
			                                                      plugin.repairApi.get(
					                                                      p.getUniqueId()).getTotalEnchantmentsSize(),
			                                                      plugin.repairApi.get(p.getUniqueId()).getTotalDurability(),
			                                                      plugin.repairApi.get(p.getUniqueId()).getCost()[0],
			                                                      plugin.repairApi.get(p.getUniqueId()).getCost()[1])));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Mirrors multiAcceptButton with the cancel-button path.
	 */
	public ItemStack multiCancelButton(Player p) {
		String path = "Gui-Settings.cancel-button.item.";
		ItemStack item = new ItemStack(
				Material.matchMaterial(multiGetString(path + "material")),
				multiGetInt(path + "quantity"), (byte) multiGetInt(path + "data")
		);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.color(multiGetString(path + "display_name")));
		List<String> lore = new ArrayList<String>();
		for (String n : plugin.multiGuiData.getStringList(path + "lore")) {
			lore.add(plugin.color(plugin.replaceButtonPlaceholder(p, n,
			                                                      plugin.repairApi.get(
					                                                      p.getUniqueId()).getTotalEnchantmentsSize(),
			                                                      plugin.repairApi.get(p.getUniqueId()).getTotalDurability(),
			                                                      plugin.repairApi.get(p.getUniqueId()).getCost()[0],
			                                                      plugin.repairApi.get(p.getUniqueId()).getCost()[1])));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Bukkit's getString returns null for a missing path, and Material.matchMaterial then receives
	 * null.
	 */
	private String getString(String path) {
		return plugin.guiData.getString(path);
	}

	/**
	 * Bukkit's getInt returns 0 for a missing path, which gives a zero size or a zero quantity.
	 */
	private int getInt(String path) {
		return plugin.guiData.getInt(path);
	}

	private String multiGetString(String path) {
		return plugin.multiGuiData.getString(path);
	}

	private int multiGetInt(String path) {
		return plugin.multiGuiData.getInt(path);
	}

	/**
	 * Shared by the fill item and every GUI entry; name and lore lines pass through plugin.color.
	 */
	private ItemStack buildItem(Player p, String material, int quantity, int data, String name,
	                            List<String> configLore) {
		ItemStack item = new ItemStack(Material.matchMaterial(material), quantity, (byte) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(plugin.color(name));
		List<String> lore = new ArrayList<String>();
		// If the lore loop throws, setLore is skipped and the meta keeps whatever lore it already
		// had.
		try {
			// configLore is null for fill items, which then get no lore
			for (String n : configLore) {
				lore.add(plugin.color(n));
			}
			meta.setLore(lore);
		} catch (NullPointerException ex) {
			// ignored
		}
		// getItemMeta hands back a copy in Bukkit, so the edited meta only takes effect once it is
		// set back on the stack.
		item.setItemMeta(meta);
		return item;
	}

}
