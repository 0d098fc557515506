/*
 * Tracks per-player XP and levels for a Bukkit server plugin, keeps them as text lines in a YAML
 * file, and handles the /sxp command. On enable it writes default options, messages and example
 * rewards to disk. It then loads stored values for players already online. Join and quit events
 * load and append the same 'name, xp, level' lines for single players, and disable appends lines
 * for everyone still online. Live values sit in the static maps EXP.exp and LVLS.lvl, keyed by
 * Player, so a player's entries must exist before a quit save or a stats lookup.
 */
package me.torvira.serverlevels;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own event listener; the registration at the start of onEnable
 * wires up onJoin and onExit.
 */
public class Main extends JavaPlugin implements Listener {
	private LevelUp lu;
	/**
	 * Static handle for other classes, non-null only from the end of onEnable's file setup until
	 * the start of onDisable.
	 */
	private static Main instance;


	/**
	 * Order matters here: defaults are merged before the saves, and stored player data is read
	 * only after the files have been written.
	 */
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// Each file path is relative to the server's working directory; a missing file loads as an
		// empty configuration rather than an error.
		File opt = new File("plugins/ServerLevels/Options.yml");
		YamlConfiguration optf = YamlConfiguration.loadConfiguration(opt);
		File msges = new File("plugins/ServerLevels/Messages.yml");
		YamlConfiguration msgf = YamlConfiguration.loadConfiguration(msges);
		File rwsd = new File("plugins/ServerLevels/Rewards.yml");
		YamlConfiguration rwsdf = YamlConfiguration.loadConfiguration(rwsd);
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		File rewardFile = new File("plugins/ServerLevels/FilesForRewards/Examples1to2.yml");
		YamlConfiguration rewardFileConfig = YamlConfiguration.loadConfiguration(rewardFile);
		///////////
		//Options//
		///////////
		String scwp = "SeeCmdsWithNoPerm";
		// addDefault only fills keys absent from the loaded file, and copyDefaults makes those
		// defaults part of what save writes. An admin's edited values therefore survive, while new
		// keys appear on first run. The value is the string "false", which onCommand compares as
		// text.
		optf.addDefault(scwp, "false");
		optf.options().copyDefaults(true);
		//////////
		//Prefix//
		//////////
		String prefix = "Prefix";
		// Message texts carry § colour codes; each reply below is Prefix followed by one of these
		// keys, with placeholders such as {name} and {amm} replaced in onCommand.
		msgf.addDefault(prefix, "§7[§6" + "ServerLevels" + "§7] ");
		msgf.options().copyDefaults(true);
		String noperm = "NoPermission";
		msgf.addDefault(noperm, "§cYou have no permission to do this!");
		msgf.options().copyDefaults(true);
		String filesreload = "FilesReload";
		msgf.addDefault(filesreload, "§aFiles was Succesfully reloaded.");
		msgf.options().copyDefaults(true);
		String invalidplayer = "InvalidPlayer";
		msgf.addDefault(invalidplayer, "§cPlease Make sure §4{name}§c is online!");
		msgf.options().copyDefaults(true);
		String give = "GiveXPorLevels";
		msgf.addDefault(give, "§aYou added §b{name}§a, §2{amm} {xp-levels}");
		msgf.options().copyDefaults(true);
		String reset = "ResetStats";
		msgf.addDefault(reset, "§cYou reset §4{name}'s§c stats");
		msgf.options().copyDefaults(true);
		String invam = "InvalidAmmount";
		msgf.addDefault(invam, "§6{name} §cPlease make sure that §4{amm}§c is number.");
		msgf.options().copyDefaults(true);
		// Example reward entries, added only if missing
		List<String> er = rewardFileConfig.getStringList("Rewards");
		// contains compares whole strings, so an example edited in the file no longer matches and
		// its original text is appended again on the next start. Each add is followed by set so
		// the grown list replaces the stored one.
		if(er.contains("command: tellraw @a {\"text\":\"§6{name} §aJust leveled up!\"}")) {
			//Does nothing
		}else {
			er.add("command: tellraw @a {\"text\":\"§6{name} §aJust leveled up!\"}");
			rewardFileConfig.set("Rewards", er);
		}
		if(er.contains("command: tp {name} ~ ~1 ~")) {
			//Does nothing
		}else {
			er.add("command: tp {name} ~ ~1 ~");
			rewardFileConfig.set("Rewards", er);
		}
		if(er.contains("money: 100")) {
			//Does nothing
		}else {
			er.add("money: 100");
			rewardFileConfig.set("Rewards", er);
		}
		if(er.contains("item: 1;0, 64")) {
			//Does nothing
		}else {
			er.add("item: 1;0, 64");
			rewardFileConfig.set("Rewards", er);
		}
		// Saving comes after all defaults are added so they reach disk. Rewards.yml and
		// PlayerData.yml get nothing added and are written back as loaded, which creates them
		// empty on a first run. A failed save is only printed and startup continues.
		try {
			optf.save(opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			msgf.save(msges);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rwsdf.save(rwsd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			pdf.save(pd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rewardFileConfig.save(rewardFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// instance is assigned only after the files exist, so getInstance returns null during the
		// file setup above.
		instance = this;
		lu = new LevelUp(this);
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {		
			
			@Override
			public void run() {
				
			}

		}, 0L, 0);
		// Players already online when the plugin enables receive no join event, so their accounts
		// and stored values are restored here.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			EXP.newAccount(p);
			LVLS.newAccount(p);
			// Each stored entry is 'name, xp, level' split on comma-space. A matching outer line
			// triggers a full rescan, and within a scan later lines overwrite earlier ones. The
			// last line for a name therefore wins: with 'Alex, 5, 1' then 'Alex, 40, 2', Alex ends
			// with xp 40 and level 2.
			List<String> lines = pdf.getStringList("PlayerData");
		      for (String str : lines) {
	    	  String[] words = str.split(", ");
	    		if (words[0].contentEquals(p.getName())) {
	    			List<String> lines1 = pdf.getStringList("PlayerData");
			        for (String str1 : lines1) {
			        String[] words1 = str1.split(", ");
			        // Both numbers are parsed before the name is compared. Every entry, not just
			        // this player's, must therefore have three parts with integer second and third
			        // fields, or an exception stops the loop.
			        int xp = Integer.parseInt(words1[1]);
			        int lvl = Integer.parseInt(words1[2]);
			        if (words1[0].contentEquals(p.getName())) {
			        	EXP.exp.put(p, xp);
			        	LVLS.lvl.put(p, lvl);
			        }
			        }
	    		}
		      }
		}
	}

	/**
	 * instance is cleared first, so getInstance returns null while the save loop below runs.
	 */
	public void onDisable() {
		instance = null;
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		// Appends one new line per online player rather than replacing old ones; loading relies on
		// the last line winning. The file is saved after each player, so lines written before a
		// later failure stay on disk.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			// Assumes every online player has map entries, which onEnable and onJoin create; a
			// missing entry makes toString throw.
			String cexp = EXP.exp.get(p).toString();
			String clvl = LVLS.lvl.get(p).toString();
			List<String> pdd = pdf.getStringList("PlayerData");
			pdd.add(p.getName() + ", " + cexp + ", " + clvl);
			pdf.set("PlayerData", pdd);
			try {
				pdf.save(pd);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public static Main getInstance() {
		return instance;
	}
	/**
	 * Rereads Options.yml, Messages.yml and Rewards.yml from disk on every call, so file edits
	 * show up in replies even without the reload subcommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File opt = new File("plugins/ServerLevels/Options.yml");
		YamlConfiguration optf = YamlConfiguration.loadConfiguration(opt);
		File msges = new File("plugins/ServerLevels/Messages.yml");
		YamlConfiguration msgf = YamlConfiguration.loadConfiguration(msges);
		File rwsd = new File("plugins/ServerLevels/Rewards.yml");
		YamlConfiguration rwsdf = YamlConfiguration.loadConfiguration(rwsd);
		// player is null for console senders, but every branch that uses it sits behind the Player
		// check below, so it is non-null there.
		Player player = sender instanceof Player ? (Player)sender : null;
		// Only /sxp from a player is handled; any other command, or a console sender, returns
		// false, which Bukkit treats as a usage failure.
		if (cmd.getName().equalsIgnoreCase("sxp") && sender instanceof Player) {

			if(args.length == 0) {

				if(player.hasPermission("sxp.help")) {

					// When SeeCmdsWithNoPerm is exactly "false", each line is shown only to
					// holders of its permission; any other value lists every command.
					if(optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
						player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
						player.sendMessage("");
						player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
						if(player.hasPermission("sxp.reload")) {
							player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
						}
						if(player.hasPermission("sxp.stats")) {
							player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
						}
						if(player.hasPermission("sxp.give")) {
							player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
						}
						player.sendMessage("");
						player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
					}else {
						player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
						player.sendMessage("");
						player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
						player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
						player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
						player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
						player.sendMessage("");
						player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
					}
				}else {
					player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
				}
			}
			else {
				// The subcommand checks are separate ifs, but each compares args[0] to a different
				// word, so at most one runs. An unknown word gets no reply yet still returns true.
				if(args[0].equalsIgnoreCase("reload")) {
					if(player.hasPermission("sxp.reload")) {

						// Any argument after reload makes it do nothing, with no reply.
						if(args.length == 1) {
							// The success text is read from msgf after its reload; any exception
							// is printed and the sender gets no reply.
							try {
								optf.load(opt);
								msgf.load(msges);
								rwsdf.load(rwsd);
								player.sendMessage(msgf.getString("Prefix") + msgf.getString("FilesReload"));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (InvalidConfigurationException e) {
								e.printStackTrace();
							}
						}
					}else {
						player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
					}
				}
				
					if(args[0].equalsIgnoreCase("help")) {

						if(player.hasPermission("sxp.help")) {
							if(args.length == 1) {
								if(optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
									player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
									player.sendMessage("");
									player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
									if(player.hasPermission("sxp.reload")) {
										player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
									}
									if(player.hasPermission("sxp.stats")) {
										player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
									}
									if(player.hasPermission("sxp.give")) {
										player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
									}
									player.sendMessage("");
									player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
								}else {
									player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
									player.sendMessage("");
									player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
									player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
									player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
									player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
									player.sendMessage("");
									player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
								}
							}else {
								// Only the pages "1" and "2" produce output; any other page
								// argument prints nothing.
								if(args[1].contentEquals("1")) {
									if(optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
										player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
										player.sendMessage("");
										player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
										if(player.hasPermission("sxp.reload")) {
											player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
										}
										if(player.hasPermission("sxp.stats")) {
											player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
										}
										if(player.hasPermission("sxp.give")) {
											player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
										}
										player.sendMessage("");
										player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
									}else {
										player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
										player.sendMessage("");
										player.sendMessage("§3/sxp Help [Page] §b-§3 Help!");
										player.sendMessage("§3/sxp Reload §b-§3 Reload Files!");
										player.sendMessage("§3/sxp Stats §b-§3 See your stats.");
										player.sendMessage("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
										player.sendMessage("");
										player.sendMessage("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
									}
								}
								if(args[1].contentEquals("2")) {
									if(optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
										player.sendMessage("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
										player.sendMessage("");
										if(player.hasPermission("sxp.reset")) {
											player.sendMessage("§3/sxp Reset [Player] §b-§3 Reset your stats!");
										}
										player.sendMessage("");
										player.sendMessage("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
									}else {
										player.sendMessage("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
										player.sendMessage("");
										player.sendMessage("§3/sxp Reset [Player] §b-§3 Reset your stats!");
										player.sendMessage("");
										player.sendMessage("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
									}
								}
							}
						}else {
							player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
						}
					}
					if(args[0].equalsIgnoreCase("stats")) {
						if(player.hasPermission("sxp.stats")) {
						// With no name the sender's own stats are shown, and with one name that
						// player's; three or more arguments print nothing.
						if(args.length == 1) {
							player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
							player.sendMessage("");
							player.sendMessage("§6Name: §e" + player.getName());
							player.sendMessage("§6XP: §e" + EXP.checkPoint(player));
							player.sendMessage("§6Level: §e" + LVLS.checkPoint(player));
							player.sendMessage("");
							player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
						}
						
						if(args.length == 2) {
							// getPlayer returns null when no online player matches, and instanceof
							// is false for null, so the else branch covers unknown or offline
							// names.
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if (target instanceof Player) {
								player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
								player.sendMessage("");
								player.sendMessage("§6Name: §e" + target.getName());
								player.sendMessage("§6XP: §e" + EXP.checkPoint(target));
								player.sendMessage("§6Level: §e" + LVLS.checkPoint(target));
								player.sendMessage("");
								player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
							}else {
								player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
							}
						}
						}else {
							player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
						}
					}
					if(args[0].equalsIgnoreCase("reset")) {
						if(player.hasPermission("sxp.reset")) {
						// Reset sets XP to 0 and level to 1 directly in the maps, after the
						// confirmation is sent; these values are what a later quit or disable
						// writes to disk.
						if(args.length == 1) {
							player.sendMessage(msgf.getString("Prefix") + msgf.getString("ResetStats").replace("{name}", player.getName()));
							EXP.exp.put(player, 0);
							LVLS.lvl.put(player, 1);
						}
						if(args.length == 2) {
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if (target instanceof Player) {
								player.sendMessage(msgf.getString("Prefix") + msgf.getString("ResetStats").replace("{name}", target.getName()));
								EXP.exp.put(target, 0);
								LVLS.lvl.put(target, 1);
							}else {
								player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
							}
						}
						}else {
							player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
						}
					
					}
					if(args[0].equalsIgnoreCase("give")) {
						if(player.hasPermission("sxp.give")) {
						// This bound admits exactly four arguments: give, player, type and amount,
						// e.g. '/sxp give Alex xp 50'.
						if(args.length > 3 && args.length < 5) {
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if (target instanceof Player) {
								int amm;
								// The type is matched case-insensitively. For '/sxp give Alex xp
								// 50', EXP.addPoint(target, 50) runs and the reply fills
								// {name}=Alex, {xp-levels}=xp, {amm}=50, using the type and amount
								// exactly as typed.
								if(args[2].equalsIgnoreCase("xp") || args[2].equalsIgnoreCase("levels")) {
									if(args[2].equalsIgnoreCase("xp")) {
										// isInt accepts a leading sign, so negative amounts pass
										// through to addPoint unchanged.
										if (!isInt(args[3])) {
											player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
										   } else {
										       amm = Integer.parseInt(args[3]);
										       EXP.addPoint(target, amm);
												player.sendMessage(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}", args[3]));
										   }
									}
									if(args[2].equalsIgnoreCase("levels")) {
										if (!isInt(args[3])) {
											player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
										   } else {
										       amm = Integer.parseInt(args[3]);
										       LVLS.addPoint(target, amm);
												player.sendMessage(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}", args[3]));
										   }
									}
								}else {
									player.sendMessage(msgf.getString("Prefix") + "§cDo you want to give §6" + target.getName() + "§c xp or levels?");
								}
							}else {
								player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
							}
						}else {
							player.sendMessage(msgf.getString("Prefix") + "§cPlease use §3/sxp give <Player> <XP/Levels> <Ammount>");
						}
					}else {
							player.sendMessage(msgf.getString("Prefix") + msgf.getString("NoPermission"));
					}
					}
				
			}
			return true;
		}else {
		return false;
		}
	}

	/**
	 * Returns a value in the inclusive range lower to upper: for 1 and 6, nextInt(6) yields 0 to
	 * 5, and adding 1 gives 1 to 6. upper must be at least lower, since nextInt throws
	 * IllegalArgumentException for a bound of zero or less.
	 */
	public int getRandom(int lower, int upper) {
		Random random = new Random();
		return random.nextInt(upper - lower + 1) + lower;
	}
	/**
	 * Creates the joining player's accounts first, then overwrites them with any stored values.
	 * The same last-line-wins and must-parse rules as in onEnable apply to every entry.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		Player p = e.getPlayer();
		EXP.newAccount(p);
		LVLS.newAccount(p);
        List<String> lines1 = pdf.getStringList("PlayerData");
        for (String str1 : lines1) {
        String[] words1 = str1.split(", ");
        int xp = Integer.parseInt(words1[1]);
        int lvl = Integer.parseInt(words1[2]);
    	if (words1[0].contentEquals(p.getName())) {
    		EXP.exp.put(Bukkit.getServer().getPlayer(words1[0]), xp);
    		LVLS.lvl.put(Bukkit.getServer().getPlayer(words1[0]), lvl);
    	}
        }
	}
	/**
	 * Appends the leaving player's current values as a new 'name, xp, level' line and saves.
	 * Earlier lines for the same name stay in the file, and the next load takes this last one. It
	 * needs the map entries made at join or enable, or get returns null and toString throws.
	 */
	@EventHandler
	public void onExit(PlayerQuitEvent e) {
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		Player p = e.getPlayer();
		String cexp = EXP.exp.get(p).toString();
		String clvl = LVLS.lvl.get(p).toString();
		List<String> pdd = pdf.getStringList("PlayerData");
		pdd.add(p.getName() + ", " + cexp + ", " + clvl);
		pdf.set("PlayerData", pdd);
		try {
			pdf.save(pd);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * True when Integer.parseInt accepts s: decimal digits with an optional sign within the 32-bit
	 * int range, so '2147483648' and '1.5' both return false.
	 */
	public static boolean isInt(String s)
	{
	    try
	    { 
	        Integer.parseInt(s); 
	    }
	    catch(NumberFormatException er)
	    { 
	        return false; 
	    }
	    return true;
	}
}
