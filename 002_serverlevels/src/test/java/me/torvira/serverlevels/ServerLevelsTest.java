/*
 * Runs the plug-in end to end: each test starts a Server, feeds it console lines through type(),
 * and checks what reaches standard output, the YAML files under plugins/ServerLevels, and the EXP
 * and LVLS stores. Before each test the data folder is emptied, the stores are cleared and
 * System.out is redirected into one buffer. type() resets that buffer before each batch, so a
 * result holds only that batch's output. start() has to run before type() or player(), because it
 * sets the server field that stopServer() later stops.
 */
package me.torvira.serverlevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of the plug-in, run through the stand-in server the way a server owner and players use
 * it, in surefire's working folder under target/.
 */
class ServerLevelsTest {
	/**
	 * Relative, so it resolves against the JVM's working folder, which is where the plug-in's
	 * files are read back from.
	 */
	private static final File DATA = new File("plugins/ServerLevels");
	/**
	 * The default Prefix of Messages.yml as players see it; the § pairs are Minecraft colour
	 * codes.
	 */
	private static final String PREFIX = "§7[§6ServerLevels§7] ";
	private static final String NO_PERMISSION = PREFIX + "§cYou have no permission to do this!";
	/**
	 * Player messages, the server log, economy payments and console commands all print to
	 * System.out, so this buffer sees every result.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream standardOut;
	private Server server;

	@BeforeEach
	void emptyServerFolder() throws IOException {
		if (DATA.exists()) {
			try (Stream<Path> files = Files.walk(DATA.toPath())) {
				// Files.walk lists a folder before its contents, and a folder can't be deleted
				// while it still holds files, so reverse order deletes the deepest paths first.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// The stores are reached without a server instance, so their contents would carry over
		// from test to test unless cleared here.
		EXP.clearAll();
		LVLS.clearAll();
		standardOut = System.out;
		// Autoflush and UTF-8 keep every line, with its § codes intact, in the buffer as soon as
		// it is printed.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void stopServer() {
		// Stopping disables the plug-in, which appends the online players' lines to
		// PlayerData.yml.
		server.stop();
		System.setOut(standardOut);
	}

	private void start(boolean vault) {
		server = new Server();
		if (vault) {
			server.addVault();
		}
		// The test class path holds the plugin.yml, so the plug-in is loaded from there; a reload
		// would ask this supplier again.
		server.load(ServerLevelsTest.class::getClassLoader);
	}

	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			// Server.type runs one scheduler tick after each line.
			server.type(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(DATA, name));
	}

	private static void write(String name, String yaml) throws IOException {
		File file = new File(DATA, name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	private static int count(String text, String part) {
		// The -1 limit keeps trailing empty parts, so a match at the very end still counts: "xAxA"
		// split on "A" gives ["x","x",""], so 2. Pattern.quote is needed because markers hold "[".
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private static Player player(String name) {
		// Null when no online player has that name.
		return Bukkit.getServer().getPlayer(name);
	}

	private static void assertStats(String name, int xp, int level) {
		assertEquals(xp, EXP.checkPoint(player(name)), name + "'s xp");
		assertEquals(level, LVLS.checkPoint(player(name)), name + "'s level");
	}

	@Test
	void enableWritesTheFilesOnceAndKeepsTheOwnersValues() throws IOException {
		start(true);
		assertEquals("false", file("Options.yml").getString("SeeCmdsWithNoPerm"));
		YamlConfiguration messages = file("Messages.yml");
		// Each message key has to be present after the first enable.
		for (String key : List.of("Prefix", "NoPermission", "FilesReload", "InvalidPlayer", "GiveXPorLevels", "ResetStats", "InvalidAmmount")) {
			assertTrue(messages.getString(key) != null, key);
		}
		assertTrue(new File(DATA, "Rewards.yml").exists());
		assertTrue(new File(DATA, "DontTouchMe/PlayerData.yml").exists());
		List<String> examples = List.of("command: tellraw @a {\"text\":\"§6{name} §aJust leveled up!\"}", "command: tp {name} ~ ~1 ~", "money: 100", "item: 1;0, 64");
		assertEquals(examples, file("FilesForRewards/Examples1to2.yml").getStringList("Rewards"));

		// The owner's file keeps only Prefix; the restart must keep that value and fill
		// NoPermission back in from the defaults.
		server.stop();
		write("Messages.yml", "Prefix: '[Mine] '\n");
		start(true);
		assertEquals("[Mine] ", file("Messages.yml").getString("Prefix"));
		assertEquals("§cYou have no permission to do this!", file("Messages.yml").getString("NoPermission"));
		assertEquals(examples, file("FilesForRewards/Examples1to2.yml").getStringList("Rewards"));
	}

	@Test
	void joinStartsANewPlayerAtZeroAndAKnownOneAtItsLastLine() throws IOException {
		// Steve has two lines and the last one, 40 xp at level 3, wins; Bob has none and so starts
		// at 0 xp and level 1.
		write("DontTouchMe/PlayerData.yml", "PlayerData: ['Steve, 10, 2', 'Alex, 5, 1', 'Steve, 40, 3']\n");
		start(true);
		type("join Steve", "join Bob");
		assertStats("Steve", 40, 3);
		assertStats("Bob", 0, 1);
	}

	@Test
	void quitAppendsThePlayersLine() {
		start(true);
		// With no player name in front, "sxp give" is a console command.
		type("join Steve", "sxp give Steve xp 25", "quit Steve");
		assertEquals(List.of("Steve, 25, 1"), file("DontTouchMe/PlayerData.yml").getStringList("PlayerData"));
	}

	@Test
	void stopAppendsALineForEveryOnlinePlayer() {
		start(true);
		type("join Steve", "join Alex", "sxp give Alex levels 2");
		server.stop();
		// One line per online player, in join order; Alex went from level 1 to 3.
		assertEquals(List.of("Steve, 0, 1", "Alex, 0, 3"), file("DontTouchMe/PlayerData.yml").getStringList("PlayerData"));
	}

	@Test
	void enableGivesPlayersAlreadyOnlineTheirLastLine() throws IOException {
		write("DontTouchMe/PlayerData.yml", "PlayerData: ['Steve, 10, 2', 'Alex, 5, 1', 'Steve, 40, 3', 'Alex, 7, 4', 'Bob, 1, 1']\n");
		server = new Server();
		server.type("join Steve");
		server.type("join Alex");
		// The joins come before load, so the plug-in gets no join events and has to read its data
		// itself on enable: Steve's last line is 40/3 and Alex's is 7/4.
		server.load(ServerLevelsTest.class::getClassLoader);
		assertStats("Steve", 40, 3);
		assertStats("Alex", 7, 4);
	}

	@Test
	void helpShowsBothPages() {
		start(true);
		// op grants "*". Three commands show page one and one shows page two. Each page prints its
		// header twice, which gives 6 and 2, and the Give line appears once per page-one view.
		String shown = type("join Steve", "op Steve", "Steve /sxp", "Steve /sxp help", "Steve /sxp help 1", "Steve /sxp help 2");
		assertEquals(6, count(shown, "[Steve] §7-=-=-=-=-=§8[1/2]§7=-=-=-=-=-"), shown);
		assertEquals(3, count(shown, "[Steve] §3/sxp Give <Player> <XP/Levels> <Ammount> §b-§3 Give a player xp or levels!"), shown);
		assertEquals(2, count(shown, "[Steve] §7-=-=-=-=-=§8[2/2]§7=-=-=-=-=-"), shown);
		assertTrue(shown.contains("[Steve] §3/sxp Reset [Player] §b-§3 Reset your stats!"), shown);
	}

	@Test
	void helpHidesCommandsWithoutTheirNodeOnlyUnderSeeCmdsWithNoPermFalse() throws IOException {
		start(true);
		assertTrue(type("join Alex", "Alex /sxp").contains("[Alex] " + NO_PERMISSION));
		// With only help and stats, and SeeCmdsWithNoPerm at 'false', only the Stats entry is
		// listed.
		String shown = type("perm Alex sxp.help", "perm Alex sxp.stats", "Alex /sxp", "Alex /sxp help 2");
		assertTrue(shown.contains("/sxp Stats"), shown);
		assertFalse(shown.contains("/sxp Reload") || shown.contains("/sxp Give") || shown.contains("/sxp Reset"), shown);
		// The next help call already follows the rewritten option, with no reload.
		write("Options.yml", "SeeCmdsWithNoPerm: 'true'\n");
		shown = type("Alex /sxp help", "Alex /sxp help 2");
		assertTrue(shown.contains("/sxp Reload") && shown.contains("/sxp Give") && shown.contains("/sxp Reset"), shown);
	}

	@Test
	void reloadAnswersFilesReload() {
		start(true);
		assertTrue(type("join Steve", "perm Steve sxp.reload", "Steve /sxp reload").contains("[Steve] " + PREFIX + "§aFiles was Succesfully reloaded."));
	}

	@Test
	void statsShowsTheSenderOrAnOnlinePlayer() {
		start(true);
		// Bob never joined, so stats for him answers that he is not online.
		String shown = type("join Steve", "join Alex", "perm Steve sxp.stats", "sxp give Alex xp 12", "Steve /sxp stats", "Steve /sxp stats Alex", "Steve /sxp stats Bob");
		assertTrue(shown.contains("[Steve] §6Name: §eSteve\n[Steve] §6XP: §e0\n[Steve] §6Level: §e1"), shown);
		assertTrue(shown.contains("[Steve] §6Name: §eAlex\n[Steve] §6XP: §e12\n[Steve] §6Level: §e1"), shown);
		assertTrue(shown.contains("[Steve] " + PREFIX + "§cPlease Make sure §4Bob§c is online!"), shown);
	}

	@Test
	void resetSetsXpToZeroAndLevelToOne() {
		start(true);
		String shown = type("join Steve", "join Alex", "perm Steve sxp.reset", "sxp give Alex xp 12", "sxp give Alex levels 3", "sxp give Steve xp 5",
				"Steve /sxp reset Alex", "Steve /sxp reset");
		assertTrue(shown.contains("[Steve] " + PREFIX + "§cYou reset §4Alex's§c stats"), shown);
		assertStats("Alex", 0, 1);
		assertStats("Steve", 0, 1);
	}

	@Test
	void giveAddsXpOrLevels() {
		start(true);
		// "steve" still finds Steve because the lookup ignores case, and "LEVELS" is accepted and
		// echoed as typed; the level goes from 1 to 3.
		String shown = type("join Steve", "perm Steve sxp.give", "Steve /sxp give Steve xp 15", "Steve /sxp give steve LEVELS 2");
		assertTrue(shown.contains("[Steve] " + PREFIX + "§aYou added §bSteve§a, §215 xp"), shown);
		assertTrue(shown.contains("[Steve] " + PREFIX + "§aYou added §bSteve§a, §22 LEVELS"), shown);
		assertStats("Steve", 15, 3);
	}

	@Test
	void giveRefusesABadAmountTypeWordCountOrPlayer() {
		start(true);
		// A non-numeric amount, an unknown type word, a missing amount and an offline player are
		// each refused, so Steve keeps 0 xp and level 1.
		String shown = type("join Steve", "perm Steve sxp.give", "Steve /sxp give Steve xp ten", "Steve /sxp give Steve gold 3",
				"Steve /sxp give Steve xp", "Steve /sxp give Bob xp 3");
		assertTrue(shown.contains("[Steve] " + PREFIX + "§6Steve §cPlease make sure that §4ten§c is number."), shown);
		assertTrue(shown.contains("[Steve] " + PREFIX + "§cDo you want to give §6Steve§c xp or levels?"), shown);
		assertTrue(shown.contains("[Steve] " + PREFIX + "§cPlease use §3/sxp give <Player> <XP/Levels> <Ammount>"), shown);
		assertTrue(shown.contains("[Steve] " + PREFIX + "§cPlease Make sure §4Bob§c is online!"), shown);
		assertStats("Steve", 0, 1);
	}

	@Test
	void eachSubcommandNeedsItsNode() {
		start(true);
		String shown = type("join Alex", "perm Alex sxp.help", "Alex /sxp reload", "Alex /sxp stats", "Alex /sxp reset", "Alex /sxp give Alex xp 5");
		// Only sxp.help is held, so all four subcommands are refused and the give has no effect.
		assertEquals(4, count(shown, NO_PERMISSION), shown);
		assertStats("Alex", 0, 1);
	}

	@Test
	void consoleCommandsGoToTheLogWithoutPermissionChecks() {
		start(true);
		String shown = type("join Steve", "sxp give Steve xp 7", "sxp stats Steve", "sxp stats", "sxp reset", "sxp reload");
		assertTrue(shown.contains("[Server] " + PREFIX + "§aYou added §bSteve§a, §27 xp"), shown);
		assertTrue(shown.contains("[Server] §6Name: §eSteve\n[Server] §6XP: §e7\n[Server] §6Level: §e1"), shown);
		// Both the stats and the reset with no name give this answer; the console's messages go to
		// the log and carry "[Server]".
		assertEquals(2, count(shown, "[Server] Please add a name"), shown);
		assertTrue(shown.contains("[Server] " + PREFIX + "§aFiles was Succesfully reloaded."), shown);
		type("sxp reset Steve");
		assertStats("Steve", 0, 1);
	}

	@Test
	void levelUpGivesTheRewardsOfItsFile() throws IOException {
		write("Rewards.yml", "Rewards: ['1: 0-100: 2: Examples1to2']\n");
		start(true);
		// With this Rewards line, 99 xp still leaves level 1, and the 100th point raises the level
		// to 2 and runs the rewards of Examples1to2.
		String shown = type("join Steve", "sxp give Steve xp 99");
		assertStats("Steve", 99, 1);
		shown = type("sxp give Steve xp 1");
		assertStats("Steve", 100, 2);
		assertTrue(shown.contains("[Steve] §6You leveled up to 2"), shown);
		// The two command rewards run from the console with {name} replaced, money 100 is paid
		// through the economy, and "1;0, 64" gives 64 of item 1 with data 0.
		assertTrue(shown.contains("CONSOLE ran: tellraw @a {\"text\":\"§6Steve §aJust leveled up!\"}"), shown);
		assertTrue(shown.contains("CONSOLE ran: tp Steve ~ ~1 ~"), shown);
		assertTrue(shown.contains("[Economy] Steve was paid 100.0"), shown);
		assertTrue(shown.contains("[Steve] got 64 of item 1:0"), shown);
	}

	@Test
	void levelUpsChainInOnePassAndSkipMoneyWithoutAnEconomy() throws IOException {
		write("Rewards.yml", "Rewards: ['1: 0-100: 2: Examples1to2', '2: 100-200: 3: none']\n");
		start(false);
		// 250 xp passes both 100 and 200 in one give, so the level goes 1→2→3 and each step is
		// announced.
		String shown = type("join Steve", "sxp give Steve xp 250");
		assertStats("Steve", 250, 3);
		assertTrue(shown.contains("[Steve] §6You leveled up to 2") && shown.contains("[Steve] §6You leveled up to 3"), shown);
		assertTrue(shown.contains("[Steve] got 64 of item 1:0"), shown);
		// Without Vault the money reward is skipped, while the item reward is still given.
		assertFalse(shown.contains("[Economy]"), shown);
	}

	@Test
	void theStoreAddsSetsRemovesClearsAndOpensAccounts() {
		start(true);
		type("join Steve");
		Player steve = player("Steve");
		EXP.addPoint(steve, 5);
		EXP.removePoint(steve, 2);
		LVLS.setPoint(steve, 4);
		LVLS.addPoint(steve, 1);
		LVLS.removePoint(steve, 2);
		// The xp is 5−2=3 and the level is 4+1−2=3.
		assertStats("Steve", 3, 3);
		EXP.clearPoint(steve);
		LVLS.clearPoint(steve);
		// clearPoint leaves 0 for both values, unlike a new account, which starts the level at 1.
		assertStats("Steve", 0, 0);
		EXP.setPoint(steve, 9);
		EXP.newAccount(steve);
		LVLS.newAccount(steve);
		// newAccount overwrites the 9 xp that had just been set.
		assertStats("Steve", 0, 1);
		EXP.clearAll();
		LVLS.clearAll();
		assertTrue(EXP.exp.isEmpty() && LVLS.lvl.isEmpty());
		// A new account after clearAll must not throw.
		EXP.newAccount(steve);
		LVLS.newAccount(steve);
	}

	@Test
	void getRandomReturnsBothBoundsAndNothingOutside() {
		start(true);
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 300; i++) {
			// Over 300 draws, the chance of missing one of three equally likely values is about
			// 3·(2/3)^300, so both bounds must be inclusive.
			drawn.add(Main.getInstance().getRandom(3, 5));
		}
		assertEquals(Set.of(3, 4, 5), drawn);
	}
}
