package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Vault plug-in, which the stand-in server always has: on enable it registers a
 * small in-memory economy that keeps balances by player name and prints each deposit.
 */
public class Vault extends JavaPlugin {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public void onEnable() {
		Bukkit.getServicesManager().register(Economy.class, (player, amount) -> {
			double balance = balances.merge(player.getName(), amount, Double::sum);
			System.out.println("[Economy] " + player.getName() + " was paid " + amount + ", balance " + balance);
		});
	}
}
