package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit server API: a player's inventory, which keeps and prints what it gets.
 */
public class PlayerInventory {
	private final String owner;
	private final List<ItemStack> items = new ArrayList<ItemStack>();

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack item) {
		items.add(item);
		System.out.println("[" + owner + "] got " + item);
	}
}
