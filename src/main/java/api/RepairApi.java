/*
 * Tracks the items one player has put into a repair GUI and prices and performs their repair. The
 * cost is two parts, each rounded up: total damage times the Repair-Cost.durability rate, and the
 * total enchantment count times the Repair-Cost.enchantment rate, both read from the multi or
 * single GUI config. repair() takes the combined levels, sets each item's damage to 0 and gives it
 * back, while Main's click and close handlers add to, remove from and empty the items list
 * directly.
 */
package api;

import java.util.*;

import net.legamemc.repairgui.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** One player's repair state while a repair GUI is open. */
public class RepairApi {
	private final Main plugin;
	private final Player p;
	private final boolean isMultiRepair;
	/**
	 * Filled and emptied straight from Main's click handler; its order matches the configured
	 * player-item slots, so index 0 is the item shown in the first of those slots.
	 */
	public final List<ItemStack> items = new ArrayList<>();
	public ItemStack acceptSlotItem;
	public ItemStack cancelSlotItem;

	public RepairApi(Main plugin, Player p, ItemStack item, boolean isMultiRepair) {
		this.plugin = plugin;
		this.p = p;
		this.isMultiRepair = isMultiRepair;
		if (item != null) {
			items.add(item);
		}
	}

	public boolean isMultiRepair() {
		return isMultiRepair;
	}

	public int getTotalDurability() {
		int total = 0;
		for (ItemStack item : items) {
			total += item.getDurability();
		}
		return total;
	}

	public int getTotalEnchantmentsSize() {
		int total = 0;
		for (ItemStack item : items) {
			total += item.getEnchantments().size();
		}
		return total;
	}

	/**
	 * Each part is rounded up on its own: a rate of 0.1 on 105 damage gives 11 levels, and one
	 * enchantment at a rate of 2 gives 2, so the total is 13.
	 */
	public int[] getCost() {
		FileConfiguration data = isMultiRepair ? plugin.multiGuiData : plugin.guiData;
		return new int[] { (int) Math.ceil(getTotalDurability() * data.getDouble("Repair-Cost.durability")),
		                   (int) Math.ceil(getTotalEnchantmentsSize() * data.getDouble("Repair-Cost.enchantment")) };
	}

	// false, with a message, when the player lacks the levels
	public boolean repair() {
		int[] costs = getCost();
		int cost = costs[0] + costs[1];
		// The check uses the sum of both parts; no levels or items change when it fails, so the
		// GUI keeps its items.
		if (p.getLevel() < cost) {
			p.sendMessage(ChatColor.RED + "You need " + cost + " levels to repair!");
			return false;
		}
		p.setLevel(p.getLevel() - cost);
		for (ItemStack item : items) {
			// Durability here is damage taken, so 0 means fully repaired.
			item.setDurability((short) 0);
			p.getInventory().addItem(item);
		}
		// Emptied so that the close handler, which returns whatever is still listed, does not hand
		// the repaired items back a second time.
		items.clear();
		return true;
	}
}
