/*
 * Runs the plugin inside StandInServer by feeding it script lines and checks what lands on
 * standard output. Each test gets a new server whose plugin folder is named after
 * System.nanoTime(), so the default configs are copied again and no earlier state carries over.
 * has() runs the lines and asserts that each expected fragment appears in that call's output
 * alone.
 */
package net.legamemc.repairgui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;

class RepairGuiTest {
	/**
	 * Takes over System.out in the constructor, so player messages and show dumps all land here.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final StandInServer server;

	RepairGuiTest() throws Exception {
		System.setOut(new PrintStream(out));
		server = new StandInServer(new File("target/plugins-" + System.nanoTime()));
	}

	// runs the lines, split at ';'
	private void has(String lines, String... parts) {
		out.reset();
		for (String line : lines.split(";")) {
			server.run(line);
		}
		for (String part : parts) {
			assertTrue(out.toString().contains(part), out.toString());
		}
	}

	@Test
	void repairguiOpensTheGuiThatThePermissionAllows() {
		// A holds only the multirepair command node and gets the multi GUI, B holds
		// repairgui.repair and gets the single one, and C holds nothing and is refused.
		has("join A 0 repairgui.command.multirepair;cmd A repairgui;show A", "§8Multi Repair\n0: STAINED_GLASS_PANE x1 "
		    + "damage 7 {} ' ' null\n", "\n4: ANVIL x1 damage 0 {} '§eRepair' [§7Click up", "\n26: ");
		has("join B 0 repairgui.repair;cmd B repairgui;show B", "§8Repair\n");
		has("join C 0;cmd C repairgui", "[C] §cYou don't have permission");
	}

	@Test
	void subcommandsCheckTheirOwnPermission() {
		// A has repairgui.multirepair but not repairgui.command.multirepair, so its multirepair
		// subcommand is refused. "fix" makes onCommand return false, which prints the usage, and
		// the console is turned away as not a player.
		has("join A 0 repairgui.command.repair repairgui.multirepair;join B 0 repairgui.command.multirepair;cmd A "
		    + "repairgui repair;show A;cmd B repairgui multirepair;show B;cmd A repairgui multirepair;cmd A repairgui "
		    + "fix;cmd console repairgui", "§8Repair\n", "§8Multi Repair\n", "[A] §cYou don't have permission",
		    "[A] /repairgui [repair|multirepair]\n[console] §cOnly players");
	}

	@Test
	void singleRepairRepairsTheItemOrGivesItBackOnce() {
		// The GUI has 27 slots, so raw 54 maps to player slot (27 + 9) % 36 = 0, where the sword
		// was given. 105 damage costs 11 levels plus 2 for one enchantment, which is exactly A's
		// 13.
		has("join A 13 repairgui.repair;give A DIAMOND_SWORD 105 DURABILITY:3;cmd A repairgui;click A 54;show A",
		    "\n13: DIAMOND_SWORD x1 damage 105 ", "[§7A: 105 damage, 11 levels, §71 enchantments, 2 levels]",
		    "' ' null\nlevel 13");
		// Once the GUI is closed the view's top has no slots, so raw 27 shows player slot (27 + 9)
		// % 36 = 0.
		String back = "Inventory\n27: DIAMOND_SWORD x1 damage 105 {DURABILITY=3} 'null' null\nlevel 13\n";
		// Slot 15 and a plain close both return the sword once each, undamaged and with level 13
		// untouched.
		has("click A 15;show A;cmd A repairgui;click A 54;close A;show A", back + back);
		// Slot 11 repairs: damage goes to 0 and all 13 levels are spent.
		has("cmd A repairgui;click A 54;click A 11;show A", back.replace("105", "0").replace("13", "0"));
		// With 0 damage only the enchantment part is left, 2 levels, which A at level 0 lacks, so
		// the GUI stays open with the sword still in slot 13.
		has("cmd A repairgui;click A 54;click A 11;show A", "[A] §cYou need 2 levels to repair!\n§8Repair",
		    "\n13: DIAMOND_SWORD x1 damage 0 ", "level 0");
	}

	@Test
	void multiRepairRepairsUpToFourPlacedItemsTogether() {
		// Five items are offered but only four fit. The fifth anvil stays at raw 58. The cost is
		// 10 + 20 + 20 + 0 = 50 damage for 5 levels, plus 2 for the sword's one enchantment.
		has("join A 9 repairgui.multirepair;give A DIAMOND_SWORD 10 DURABILITY:3;give A IRON_PICKAXE 20;give A "
		    + "IRON_PICKAXE 20;give A ANVIL 0;give A ANVIL 1;cmd A repairgui;click A 54;click A 55;click A 56;click A 57;"
		    + "click A 58;show A", "\n10: DIAMOND_SWORD x1 damage 10 ", "\n11: IRON_PICKAXE", "\n13: ANVIL",
		    "50 damage, 5 levels, §71 enchantments, 2 levels", "' ' null\n58: ANVIL x1 damage 1 ");
		// Slot 10 always holds the first placed item, so clicking it four times hands all four
		// back in order; the first goes to player slot 0, i.e. raw 54.
		has("click A 10;show A;click A 10;click A 10;click A 10;show A", "\n10: IRON_PICKAXE x1 damage 20",
		    "\n54: DIAMOND_SWORD", "\n15: STAINED_GLASS_PANE x1 damage 7 ");
		// Re-placing the sword and one pickaxe gives 30 damage, or 3 levels, plus 2 for the
		// enchantment, so level 9 drops to 4. The other pickaxe stays damaged.
		has("click A 54;click A 55;click A 15;show A", "Inventory\n27: DIAMOND_SWORD x1 damage 0 ",
		    "\n28: IRON_PICKAXE x1 damage 0 ", "\n29: IRON_PICKAXE x1 damage 20 ", "level 4");
	}
}
