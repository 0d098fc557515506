/*
 * Keeps each player's current level in a static map; LevelUp compares it with the Rewards entries
 * and writes the next level straight into lvl.
 */
package me.torvira.serverlevels;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class LVLS {
	public static HashMap<Player, Integer> lvl = new HashMap<Player, Integer>();

	public static void addPoint(Player player, int point){
		int currentPoints = LVLS.checkPoint(player);
		lvl.put(player, (currentPoints + point));
	}

	public static void setPoint(Player player, int point){
		lvl.put(player, point);
	}

	public static void removePoint(Player player, int point){
		int currentPoint = lvl.get(player);
		lvl.put(player, currentPoint - point);
	}

	public static void clearPoint(Player player){
		int currentPoint = lvl.get(player);
		lvl.put(player, (currentPoint - currentPoint));
	}

	public static void clearAll(){
		lvl.clear();
	}

	public static int checkPoint(Player player){
		// Unboxing a missing entry throws NullPointerException, so newAccount must run before the
		// first check.
		return lvl.get(player);
	}

	public static void newAccount(Player player){
		// New players start at level 1, not 0 as in EXP.
		lvl.put(player, 1);
	}
}
