/*
 * Grants level-ups and rewards: the constructor registers as a listener, looks up a Vault economy,
 * loads Rewards.yml once, then schedules a sync task that on each run checks every online player
 * against every Rewards line. A match bumps the level in LVLS and applies the lines of that
 * entry's reward file as console commands, Vault deposits or inventory items.
 */
package me.torvira.serverlevels;

import java.io.File;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class LevelUp implements Listener {
	// Vault //
	private Economy economy;
	public LevelUp(Plugin p){
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
		
		// economy stays null when Vault is missing or no Economy provider is registered; money
		// rewards are then skipped.
		if (Bukkit.getPluginManager().getPlugin("Vault") instanceof Vault) {
			RegisteredServiceProvider<Economy> Service = Bukkit.getServicesManager().getRegistration(Economy.class);
			if (Service != null){
				this.economy = Service.getProvider();
			}
		}
		
		
		
		// Rewards //
		File rwsd = new File("plugins/ServerLevels/Rewards.yml");
		// Loaded once here, so edits to Rewards.yml only take effect when a new LevelUp is built,
		// while the per-entry reward files are re-read on every run.
		final YamlConfiguration rwsdf = YamlConfiguration.loadConfiguration(rwsd);
		
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable(){
			public void run(){
				for(Player p : Bukkit.getServer().getOnlinePlayers()){
					List <String> lines1 = rwsdf.getStringList("Rewards");
					for (String str1 : lines1){
						// e.g. "2: 0-100: 3: lvl2" splits into 2, 0-100, 3 and lvl2; only the
						// number after the dash in the range is used as the threshold.
						String[] entry = str1.split(": "); // level, "...-xp", next level, rewards file name
						String[] range = entry[1].split("-");
						
						File rewardFile = new File("plugins/ServerLevels/FilesForRewards/" + entry[3] + ".yml");
						YamlConfiguration rewardFileConfig = YamlConfiguration.loadConfiguration(rewardFile);
						
						int clvl = LVLS.checkPoint(p);
						int cxp = EXP.checkPoint(p);
						int nextlvl = Integer.parseInt(entry[2]);
						int tonext = Integer.parseInt(range[1]); // required xp to level up
						int lvlatf = Integer.parseInt(entry[0]); // Lvl at file
						// XP is never subtracted, and clvl is re-read for each entry, so a later
						// entry for the new level can also fire in the same pass.
						if ((clvl == lvlatf) && (cxp >= tonext)){
							LVLS.lvl.put(p, nextlvl); // set clvl to nextlvl
							p.sendMessage("§6You leveled up to " + nextlvl);
							
							// Give rewards //
							List <String> lines = rewardFileConfig.getStringList("Rewards");
							for (String str : lines){
								String[] words = str.split(": ");
								if (words[0].contentEquals("command")){
									// Run as console, {name} is replaced with the player's name //
									Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), words[1].replace("{name}", p.getName()));
								}
								
								
								if (words[0].contentEquals("money")){
									// Vault //
									int amm = Integer.parseInt(words[1]); // Amount
									
									if (LevelUp.this.economy != null){
										LevelUp.this.economy.depositPlayer(p, amm);
									}
								}
								
								if (words[0].contentEquals("item")){
									// Format: id;data, amount //
									String[] i = words[1].split(", ");
									
									String[] dat = i[0].split(";"); // id, data
									int id = Integer.parseInt(dat[0]); // item id
									int data = Integer.parseInt(dat[1]); // data value
									int amm = Integer.parseInt(i[1]); // amount
									
									ItemStack item = new ItemStack(id, amm, (short)data);
									
									p.getInventory().addItem(item);
									
								}
								
							}
						}
					}
				}
			}
		}, 0L, 0L); // no delay, runs every tick
		
	}

}
