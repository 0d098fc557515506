package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * Stand-in for the Bukkit server API: the server console; what it is sent goes to the server log.
 */
public class ConsoleCommandSender implements CommandSender {
	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		Bukkit.getLogger().info(message);
	}
}
