/*
 * Keeps a running experience total per player in a static map shared with LevelUp, which reads it
 * on each scheduled run.
 */
package me.torvira.serverlevels;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class EXP {
	public static HashMap<Player, Integer> exp = new HashMap<Player, Integer>();

	public static void addPoint(Player player, int point){
		int currentPoints = EXP.checkPoint(player);
		exp.put(player, (currentPoints + point));
	}

	public static void setPoint(Player player, int point){
		exp.put(player, point);
	}

	public static void removePoint(Player player, int point){
		int currentPoint = exp.get(player);
		exp.put(player, currentPoint - point);
	}

	public static void clearPoint(Player player){
		int currentPoint = exp.get(player);
		// Stores 0, but the old value is read first, so a player without an entry throws
		// NullPointerException on unboxing.
		exp.put(player, (currentPoint - currentPoint));
	}

	public static void clearAll(){
		exp.clear();
	}

	public static int checkPoint(Player player){
		return exp.get(player);
	}

	public static void newAccount(Player player){
		// Seeds the entry that the add, remove, clear and check methods need before they can read
		// it.
		exp.put(player, 0);
	}
}
