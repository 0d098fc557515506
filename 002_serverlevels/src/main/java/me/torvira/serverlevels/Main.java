/*
 * Runs a Bukkit plugin that keeps per-player XP and level values in the static maps EXP.exp and
 * LVLS.lvl. It stores them as "name, xp, level" strings in a YAML list and offers an /sxp command
 * for help, reload, stats, reset and give. onEnable writes default options, messages and example
 * reward lines, then loads stored values for players already online. onJoin does the same for each
 * arriving player, while onExit and onDisable append current values back to the list. onCommand
 * re-reads its YAML files on every call and branches separately for the console (logged output, no
 * permission checks) and for players (chat output gated by sxp.* permissions).
 */
package me.torvira.serverlevels;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and its own listener, which is why onEnable can pass this
 * instance twice to registerEvents.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Created in onEnable with this plugin passed to its constructor.
	 */
	private LevelUp lu;
    /**
     * Set in onEnable and cleared in onDisable, so getInstance returns null before enable and
     * after disable.
     */
    private static Main instance;
	
	  @Override
	  public void onEnable() {
		  // Registering here is what makes the join and quit handlers below fire.
		  Bukkit.getServer().getPluginManager().registerEvents(this, this);
		  // Config Files
		  File opt = new File("plugins/ServerLevels/Options.yml");
			 // Each file is loaded into its own configuration object; the matching save calls
			 // further down write these objects back to the same paths.
			 YamlConfiguration optf = YamlConfiguration.loadConfiguration(opt);
		  File msges = new File("plugins/ServerLevels/Messages.yml");
			 YamlConfiguration msgf = YamlConfiguration.loadConfiguration(msges);
		  File rwsd = new File("plugins/ServerLevels/Rewards.yml");
		     YamlConfiguration rwsdf = YamlConfiguration.loadConfiguration(rwsd);
		  File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
			 YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		  File rewardFile = new File("plugins/ServerLevels/FilesForRewards/Examples1to2.yml");
			 YamlConfiguration rewardFileConfig = YamlConfiguration.loadConfiguration(rewardFile);
		// Options
		     
		     String scwp = "SeeCmdsWithNoPerm";
		     // Stored as the string "false", not a boolean, because the help branches compare it
		     // with contentEquals("false"); any other value shows every command regardless of
		     // permission.
		     optf.addDefault(scwp, "false");
		     // With copyDefaults on, save writes a default only for keys the file lacks, so values
		     // a server owner has edited survive each enable.
		     optf.options().copyDefaults(true);
		     // Messages
		     String prefix = "Prefix";
		     // Prepended to every message onCommand sends from this file.
		     msgf.addDefault(prefix, "§7[§6ServerLevels§7] ");
		     msgf.options().copyDefaults(true);
		     String noperm = "NoPermission";
		     msgf.addDefault(noperm, "§cYou have no permission to do this!");
		     msgf.options().copyDefaults(true);
		     String filesreload = "FilesReload";
		     msgf.addDefault(filesreload, "§aFiles was Succesfully reloaded.");
		     msgf.options().copyDefaults(true);
		     String invalidplayer = "InvalidPlayer";
		     // The {name} placeholder is replaced with the name argument exactly as the sender
		     // typed it.
		     msgf.addDefault(invalidplayer, "§cPlease Make sure §4{name}§c is online!");
		     msgf.options().copyDefaults(true);
		     String give = "GiveXPorLevels";
		     // onCommand fills {name} with the target's name, {amm} with the typed amount and
		     // {xp-levels} with the typed type word.
		     msgf.addDefault(give, "§aYou added §b{name}§a, §2{amm} {xp-levels}");
		     msgf.options().copyDefaults(true);
		     String reset = "ResetStats";
		     msgf.addDefault(reset, "§cYou reset §4{name}'s§c stats");
		     msgf.options().copyDefaults(true);
		     String invam = "InvalidAmmount";
		     msgf.addDefault(invam, "§6{name} §cPlease make sure that §4{amm}§c is number.");
		     msgf.options().copyDefaults(true);
		     // Rewards
		     List<String> er = rewardFileConfig.getStringList("Rewards");
		     // Each example line is appended only when it is absent, so repeated enables do not
		     // duplicate entries, and lines already in the list are kept in place.
		     if(!er.contains("command: tellraw @a {\"text\":\"§6{name} §aJust leveled up!\"}")) {
		    	 er.add("command: tellraw @a {\"text\":\"§6{name} §aJust leveled up!\"}");
		    	 rewardFileConfig.set("Rewards", er);
		     }
		     if(!er.contains("command: tp {name} ~ ~1 ~")) {
		    	 er.add("command: tp {name} ~ ~1 ~");
		    	 rewardFileConfig.set("Rewards", er);
		     }
		     if(!er.contains("money: 100")) {
		    	 er.add("money: 100");
		    	 rewardFileConfig.set("Rewards", er);
		     }
		     if(!er.contains("item: 1;0, 64")) {
		    	 er.add("item: 1;0, 64");
		    	 rewardFileConfig.set("Rewards", er);
		     }
		// Each save sits in its own try so a failure on one file still lets the remaining files be
		// written.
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
			// rwsdf and pdf get no defaults, so these saves write back whatever was loaded, or an
			// empty file if none existed.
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
		 // Assigned only after the files are written, so getInstance stays null during the setup
		 // above.
		 instance = this;
	     lu = new LevelUp(this);
	     Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
	    	 @Override
	    	 public void run() {
	    	 }
	     }, 0, 0);
	     // Covers players already online when the plugin enables; onJoin does not fire for them.
	     for (Player p : Bukkit.getServer().getOnlinePlayers()) {
	    	     // Accounts are created before stored values are applied, so a player with no
	    	     // PlayerData line keeps whatever newAccount sets.
	    	     EXP.newAccount(p);
	    	     LVLS.newAccount(p);
	    	     // Each entry looks like "Player1, 40, 3": splitting on ", " gives the name, then
	    	     // XP 40, then level 3.
	    	     List<String> lines = pdf.getStringList("PlayerData");
	    	     for (String str : lines) {
	    	    	    String[] words = str.split(", ");
	    	    	    // The outer match only confirms the player has an entry. The inner scan
	    	    	    // then applies every matching line in list order, so the last matching
	    	    	    // line wins, which is the newest one because saves append.
	    	    	    if (words[0].contentEquals(p.getName())) {
	    	    	    	 List<String> lines1 = pdf.getStringList("PlayerData");
	    	    		     for (String str1 : lines1) {
	    	    		    	    String[] words1 = str1.split(", ");
	    	    		    	    // Both numbers are parsed before the name is compared, so
	    	    		    	    // every line in the list must have three ", "-separated parts
	    	    		    	    // with integer second and third parts, or the loop throws.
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
	  
	  @Override
	  public void onDisable() {
		  // Cleared first, so anything calling getInstance during shutdown sees null.
		  instance = null;
		  File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
			 // Loaded once before the loop; each player's line is added to this in-memory list and
			 // the file is saved after every player.
			 YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			
			// Requires every online player to have entries in both maps, which onEnable and onJoin
			// create.
			String cexp = EXP.exp.get(p).toString();
			String clvl = LVLS.lvl.get(p).toString();
			
			List<String> pdd = pdf.getStringList("PlayerData");
			// Appends rather than replaces, so a player gains one line per save, and the loaders
			// rely on the last matching line being the current one.
			pdd.add(p.getName() + ", " + cexp + ", " + clvl);
	           pdf.set("PlayerData", pdd);
	           try {
				pdf.save(pd);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	  }
	  
	  /**
	   * Gives other classes the running plugin, or null outside the enabled lifetime.
	   */
	  public static Main getInstance() {
	        return instance;
	    }
	  
	  /**
	   * The files are loaded fresh on every call, so edits on disk are already visible to the next
	   * command. Because every path returns true, Bukkit never prints the command's usage text.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		  //region Configs
			 File opt = new File("plugins/ServerLevels/Options.yml");
			 YamlConfiguration optf = YamlConfiguration.loadConfiguration(opt);
			 File msges = new File("plugins/ServerLevels/Messages.yml");
			 YamlConfiguration msgf = YamlConfiguration.loadConfiguration(msges);
			 File rwsd = new File("plugins/ServerLevels/Rewards.yml");
			 YamlConfiguration rwsdf = YamlConfiguration.loadConfiguration(rwsd);
		  //endregion
		  if (cmd.getName().equalsIgnoreCase("sxp") && (sender instanceof ConsoleCommandSender)) {
			  Logger log = Bukkit.getLogger();
			  // With no arguments the console gets help page 1.
			  if (args.length == 0) {
				  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
				  log.info("");
				  log.info("§3/sxp Help [Page] §b-§3 Help!");
				  log.info("§3/sxp Reload §b-§3 Reload Files!");
				  log.info("§3/sxp Stats §b-§3 See your stats.");
				  log.info("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
				  log.info("");
				  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
			  }else {
				  // Reload runs only with exactly one argument. The success message sits after all
				  // three loads, so it is logged only if none of them throws.
				  if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
					  try {
						  optf.load(opt);
						  msgf.load(msges);
						  rwsdf.load(rwsd);
						  log.info(msgf.getString("Prefix") + msgf.getString("FilesReload"));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}
				  }
				  // Help with a page argument prints only for "1" or "2"; any other page prints
				  // nothing.
				  if (args[0].equalsIgnoreCase("help")) {
					  if (args.length == 1) {
						  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
						  log.info("");
						  log.info("§3/sxp Help [Page] §b-§3 Help!");
						  log.info("§3/sxp Reload §b-§3 Reload Files!");
						  log.info("§3/sxp Stats §b-§3 See your stats.");
						  log.info("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
						  log.info("");
						  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
					  }else {
						  // contentEquals needs an exact match, so "01" or " 1" print nothing.
						  if (args[1].contentEquals("1")) {
							  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
							  log.info("");
							  log.info("§3/sxp Help [Page] §b-§3 Help!");
							  log.info("§3/sxp Reload §b-§3 Reload Files!");
							  log.info("§3/sxp Stats §b-§3 See your stats.");
							  log.info("§3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!");
							  log.info("");
							  log.info("§7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-");
						  }
						  if (args[1].contentEquals("2")) {
							  log.info("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
							  log.info("");
							  log.info("§3/sxp Reset [Player] §b-§3 Reset your stats!");
							  log.info("");
							  log.info("§7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-");
						  }
					  }
				  }
				  // The console has no stats of its own, so a name is required; three or more
				  // arguments print nothing.
				  if (args[0].equalsIgnoreCase("stats")) {
					  if (args.length == 1) {
						  log.info("Please add a name");
					  }
					  if (args.length == 2) {
						  // getPlayer returns null when no online player matches, and instanceof
						  // is false for null, so offline or unknown names fall to the
						  // InvalidPlayer message.
						  Player target = Bukkit.getServer().getPlayer(args[1]);
							 if (target instanceof Player) {
								 log.info("§7-=-=-=-=-=-=-=-=-=-");
								 log.info("");
								 log.info("§6Name: §e" + target.getName());
								 log.info("§6XP: §e" + EXP.checkPoint(target));
								 log.info("§6Level: §e" + LVLS.checkPoint(target));
								 log.info("");
								 log.info("§7-=-=-=-=-=-=-=-=-=-");
							 }else {
								 log.info(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
							 }
					  }
				  }
				  // Reset puts XP back to 0 and level to 1 by overwriting both map entries
				  // directly.
				  if (args[0].equalsIgnoreCase("reset")) {
					  if (args.length == 1) {
						  log.info("Please add a name");
					  }
					  if (args.length == 2) {
						  Player target = Bukkit.getServer().getPlayer(args[1]);
							 if (target instanceof Player) {
								 // The confirmation is logged before the values are overwritten.
								 log.info(msgf.getString("Prefix") + msgf.getString("ResetStats").replace("{name}", target.getName()));
								 EXP.exp.put(target, 0);
								 LVLS.lvl.put(target, 1);
							 }else {
								 log.info(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
							 }
					  }
				  }
				  if (args[0].equalsIgnoreCase("give")) {
					  // Accepts exactly four arguments, e.g. "/sxp give Name xp 50" gives args
					  // ["give", "Name", "xp", "50"]; any other count prints the usage line.
					  if (args.length > 3 && args.length < 5) {
						  Player target = Bukkit.getServer().getPlayer(args[1]);
						 if (target instanceof Player) {
							 // The type word is compared case-insensitively, so "XP" or "Levels"
							 // pass as well.
							 if (!(args[2].equalsIgnoreCase("xp"))&&!(args[2].equalsIgnoreCase("levels"))) {
								 log.info(msgf.getString("Prefix") + "§cDo you want to give §6" + target.getName() + "§c xp or levels?");
							 }else {
								 	if (args[2].equalsIgnoreCase("xp")) {
								 		// isInt guards parseInt. A signed value such as "-5"
								 		// passes and is handed to addPoint as -5, while a value
								 		// beyond int range such as "99999999999" fails and shows
								 		// InvalidAmmount.
								 		if (isInt(args[3])) {
								 			int amm = Integer.parseInt(args[3]);
								 			EXP.addPoint(target, amm);
									 		// {xp-levels} is filled with the type word as typed,
									 		// so "XP" appears in upper case in the message.
									 		log.info(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}",args[3]));
								 		}else {
								 			log.info(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
								 		}
								 	}
								 	if (args[2].equalsIgnoreCase("levels")) {
								 		if (isInt(args[3])) {
								 			int amm = Integer.parseInt(args[3]);
								 			LVLS.addPoint(target, amm);
									 		log.info(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}",args[3]));
								 		}else {
								 			log.info(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
								 		}
								 	}
							 }
						 }else {
							 log.info(msgf.getString("Prefix") + msgf.getString("InvalidPlayer").replace("{name}", args[1]));
						 }
					  }else {
						  log.info(msgf.getString("Prefix") + "§cPlease use §3/sxp give <Player> <XP/Levels> <Ammount>");
					  }
				  }
			  }
		  }
		  // This is a separate if rather than else; the two sender checks cannot both be true, so
		  // at most one branch runs.
		  if (cmd.getName().equalsIgnoreCase("sxp") && (sender instanceof Player)) {
			  Player player = (Player)sender;
			  // With no arguments a player needs sxp.help to see page 1.
			  if (args.length == 0) {
				  if(player.hasPermission("sxp.help")) {
					  // getString must find the key, which onEnable's default guarantees. With
					  // "false", each command line is shown only to players who hold its
					  // permission.
					  if (optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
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
			  }else {
				  if (args[0].equalsIgnoreCase("reload")) {
					  if(player.hasPermission("sxp.reload")) {
						  // The permission is checked before the argument count, so a permitted
						  // player sending extra arguments gets no output at all.
						  if (args.length == 1) {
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
				  if (args[0].equalsIgnoreCase("help")) {
					  if(player.hasPermission("sxp.help")) {
						  // Without a page number this prints the same page 1 as the no-argument
						  // case.
						  if (args.length == 1) {
							  if (optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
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
							  // Page 1 repeats the permission-filtered or full list, depending on
							  // SeeCmdsWithNoPerm.
							  if (args[1].contentEquals("1")) {
								  if (optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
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
							  // Page 2 lists only the reset command, hidden from players without
							  // sxp.reset when filtering is on.
							  if (args[1].contentEquals("2")) {
								  if (optf.getString("SeeCmdsWithNoPerm").contentEquals("false")) {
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
				  if (args[0].equalsIgnoreCase("stats")) {
					  if(player.hasPermission("sxp.stats")) {
						  // With no name a player sees their own values.
						  if (args.length == 1) {
							  player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
							  player.sendMessage("");
							  player.sendMessage("§6Name: §e" + player.getName());
							  player.sendMessage("§6XP: §e" + EXP.checkPoint(player));
							  player.sendMessage("§6Level: §e" + LVLS.checkPoint(player));
							  player.sendMessage("");
							  player.sendMessage("§7-=-=-=-=-=-=-=-=-=-");
						  }
						  // With a name, any online player's values are shown; sxp.stats covers
						  // both forms.
						  if (args.length == 2) {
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
				  if (args[0].equalsIgnoreCase("reset")) {
					  if(player.hasPermission("sxp.reset")) {
						  // With no name the sender resets themselves.
						  if (args.length == 1) {
							  player.sendMessage(msgf.getString("Prefix") + msgf.getString("ResetStats").replace("{name}", player.getName()));
							  EXP.exp.put(player, 0);
							  LVLS.lvl.put(player, 1);
						  }
						  // With a name the sender resets that online player; sxp.reset covers
						  // both forms.
						  if (args.length == 2) {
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
				  if (args[0].equalsIgnoreCase("give")) {
					  if(player.hasPermission("sxp.give")) {
						  // The same four-argument rule as the console branch applies here, after
						  // the sxp.give check.
						  if (args.length > 3 && args.length < 5) {
							  Player target = Bukkit.getServer().getPlayer(args[1]);
							 if (target instanceof Player) {
								 // An unknown type word stops here, before any amount is parsed.
								 if (!(args[2].equalsIgnoreCase("xp"))&&!(args[2].equalsIgnoreCase("levels"))) {
									 player.sendMessage(msgf.getString("Prefix") + "§cDo you want to give §6" + target.getName() + "§c xp or levels?");
								 }else {
									 	if (args[2].equalsIgnoreCase("xp")) {
									 		// The amount is validated only after the target and
									 		// type checks pass.
									 		if (isInt(args[3])) {
									 			int amm = Integer.parseInt(args[3]);
									 			EXP.addPoint(target, amm);
										 		player.sendMessage(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}",args[3]));
									 		}else {
									 			player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
									 		}
									 	}
									 	if (args[2].equalsIgnoreCase("levels")) {
									 		if (isInt(args[3])) {
									 			int amm = Integer.parseInt(args[3]);
									 			LVLS.addPoint(target, amm);
										 		player.sendMessage(msgf.getString("Prefix") + msgf.getString("GiveXPorLevels").replace("{name}", target.getName()).replace("{xp-levels}", args[2]).replace("{amm}",args[3]));
									 		}else {
									 			player.sendMessage(msgf.getString("Prefix") + msgf.getString("InvalidAmmount").replace("{name}", target.getName()).replace("{amm}", args[3]));
									 		}
									 	}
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
		  }
		// Unmatched subcommands and non-sxp commands also end here with true, so nothing extra is
		// shown to the sender.
		return true;
	}
	
	/**
	 * Returns a value in [lower, upper] inclusive: for lower 1 and upper 3, nextInt(3) gives 0 to
	 * 2, and adding 1 gives 1 to 3. If upper is less than lower, the bound passed to nextInt is
	 * zero or negative and nextInt throws IllegalArgumentException.
	 */
	public int getRandom(int lower, int upper) {
	     Random random = new Random();
		return random.nextInt(upper-lower+1) +lower;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// PlayerData is re-read on every join, so lines appended by earlier quits are included.
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		 YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		Player p = e.getPlayer();
		// Accounts are created before stored values are applied; a first-time player keeps
		// whatever newAccount sets.
		EXP.newAccount(p);
 	     LVLS.newAccount(p);
		List<String> lines1 = pdf.getStringList("PlayerData");
	     for (String str1 : lines1) {
	    	    String[] words1 = str1.split(", ");
	    	    // As in onEnable, every line is parsed before its name is checked, so one
	    	    // malformed line anywhere in the list throws for any joining player.
	    	    int xp = Integer.parseInt(words1[1]);
	    	    int lvl = Integer.parseInt(words1[2]);
	    	    // All matching lines are applied in order, so the last one, the newest append,
	    	    // decides the loaded values.
	    	    if (words1[0].contentEquals(p.getName())) {
	    	    	 EXP.exp.put(Bukkit.getServer().getPlayer(words1[0]), xp);
		    	    LVLS.lvl.put(Bukkit.getServer().getPlayer(words1[0]), lvl);
	    	    }
	     }
	}
	
	@EventHandler
	public void onExit(PlayerQuitEvent e) {
		// The file is loaded again here so this append lands after lines written by earlier quits.
		File pd = new File("plugins/ServerLevels/DontTouchMe/PlayerData.yml");
		 YamlConfiguration pdf = YamlConfiguration.loadConfiguration(pd);
		 Player p = e.getPlayer();
			
			// Requires the quitting player to have entries in both maps, which onJoin creates.
			String cexp = EXP.exp.get(p).toString();
			String clvl = LVLS.lvl.get(p).toString();
			
			List<String> pdd = pdf.getStringList("PlayerData");
			// The player's current values are added as a new "name, xp, level" line at the end of
			// the list.
			pdd.add(p.getName() + ", " + cexp + ", " + clvl);
	           pdf.set("PlayerData", pdd);
	           try {
				pdf.save(pd);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
	}
	
	/**
	 * True exactly when parseInt succeeds: an optional sign followed by decimal digits within int
	 * range. Null and empty strings also make parseInt throw NumberFormatException, so they give
	 * false.
	 */
	public static boolean isInt(String s)
	{
	    try
	    {
	        Integer.parseInt(s);
	        return true;
	    }
	    catch(NumberFormatException nfe)
	    {
	        return false;
	    }
	}

}
