// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

public class Player extends HumanEntity {
	private int level;

	public Player(String name, int level, List<String> permissions) {
		super(name, permissions);
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
