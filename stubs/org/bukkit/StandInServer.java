// Bukkit server stand-in (see README).
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	public StandInServer(File pluginsFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) yml.get("name"));
		Bukkit.pluginManager = new PluginManager();
		// Only onEnable runs; a Bukkit server also calls onLoad before it and onDisable at
		// shutdown, neither of which happens here.
		plugin.onEnable();
	}

	public void run(String line) {
		String[] w = line.split(" ");
		Player p = players.get(w[1]);
		switch (w[0]) {
		case "join":
			players.put(w[1], new Player(w[1], Integer.parseInt(w[2]), Arrays.asList(w).subList(3, w.length)));
			break;
		case "give":
			ItemStack item = new ItemStack(Material.valueOf(w[2]), 1, Short.parseShort(w[3]));
			for (int i = 4; i < w.length; i++) {
				String[] e = w[i].split(":");
				item.getEnchantments().put(Enchantment.valueOf(e[0]), Integer.parseInt(e[1]));
			}
			p.getInventory().addItem(item);
			break;
		case "cmd":
			CommandSender sender = p != null ? p : m -> System.out.println("[console] " + m);
			if (!plugin.onCommand(sender, new Command(), w[2], Arrays.copyOfRange(w, 3, w.length))) {
				sender.sendMessage(commands.get(w[2]).get("usage").replace("<command>", w[2]));
			}
			break;
		case "click":
			Bukkit.getPluginManager().callEvent(new InventoryClickEvent(p, Integer.parseInt(w[2])));
			break;
		case "close":
			p.closeInventory();
			break;
		case "show":
			InventoryView view = p.getOpenInventory();
			System.out.println(view.top.title);
			for (int i = 0; i < view.countSlots(); i++) {
				if (view.getItem(i).getType() != Material.AIR) {
					System.out.println(i + ": " + view.getItem(i));
				}
			}
			System.out.println("level " + p.getLevel());
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.run(in.nextLine());
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}
}
