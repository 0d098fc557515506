package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit server API: an online player. What it is sent is printed with its name.
 */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory;

	/**
	 * The server keeps the nodes by name, so they last from one join to the next; "*" is an
	 * operator's.
	 */
	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains("*") || permissions.contains(node);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
