package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's economy service: pays money to a player.
 */
public interface Economy {
	void depositPlayer(Player player, double amount);
}
