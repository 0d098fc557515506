package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, not a game server: run from the server's folder, it has Vault and
 * its economy, loads each jar in plugins/ by its plugin.yml and enables it, then reads console
 * lines from standard input and runs one tick after each: "join NAME", "quit NAME", "op NAME",
 * "perm NAME NODE", "NAME /COMMAND ARGS" (that player types it), "reload", "stop"; any other line
 * is a console command.
 */
public class Server {
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<String, Registered> commands = new HashMap<String, Registered>();
	private final List<Supplier<ClassLoader>> sources = new ArrayList<Supplier<ClassLoader>>();
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Logger logger = Logger.getAnonymousLogger();

	public Server() {
		Bukkit.setServer(this);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[Server] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		server.addVault();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars == null) {
			jars = new File[0];
		}
		Arrays.sort(jars);
		for (File jar : jars) {
			URL[] path = { jar.toURI().toURL() };
			server.load(() -> new URLClassLoader(path, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.type(line)) {
		}
		server.stop();
	}

	public void addVault() {
		Vault vault = new Vault();
		pluginManager.addPlugin("Vault", vault);
		vault.onEnable();
	}

	/**
	 * Loads the plug-in whose plugin.yml the source's class loader holds, and enables it; a reload
	 * asks the source for a new class loader.
	 */
	public void load(Supplier<ClassLoader> source) {
		sources.add(source);
		enable(source.get());
	}

	/**
	 * One console line, then one tick; false once it is "stop".
	 */
	public boolean type(String line) {
		String[] words = line.trim().split(" +", 3);
		String name = words.length > 1 ? words[1] : "";
		Player named = getPlayer(name);
		Player typing = name.startsWith("/") ? getPlayer(words[0]) : null;
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("reload")) {
			stop();
			sources.forEach(source -> enable(source.get()));
		} else if (words[0].equals("join") && named == null && words.length == 2) {
			Player player = new Player(name, nodes(name));
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && named != null) {
			pluginManager.callEvent(new PlayerQuitEvent(named));
			players.remove(named);
		} else if (words[0].equals("op") && words.length == 2) {
			nodes(name).add("*");
		} else if (words[0].equals("perm") && words.length == 3) {
			nodes(name).add(words[2]);
		} else if (typing != null) {
			dispatchCommand(typing, line.trim().substring(words[0].length()).trim());
		} else if (!words[0].isEmpty()) {
			dispatchCommand(console, line.trim());
		}
		scheduler.tick();
		return true;
	}

	/**
	 * A command a plug-in declares goes to its onCommand, and false shows the usage line; the
	 * stand-in has no game commands, so any other is printed.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		Registered command = commands.get(label.toLowerCase());
		if (command == null) {
			System.out.println(sender.getName() + " ran: " + line);
			return false;
		}
		try {
			if (!command.plugin.onCommand(sender, command.command, label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.usage);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Online players, in the order they joined.
	 */
	public List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players);
	}

	/**
	 * The online player of that name, case ignored; null when none.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}

	private Set<String> nodes(String name) {
		return permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<String>());
	}

	@SuppressWarnings("unchecked")
	private void enable(ClassLoader loader) {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			pluginManager.addPlugin((String) description.get("name"), plugin);
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
			declared.forEach((name, properties) -> commands.put(name.toLowerCase(), new Registered(new Command(name), String.valueOf(properties.get("usage")), plugin)));
			enabled.add(plugin);
			plugin.onEnable();
		} catch (IOException | ReflectiveOperationException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables every loaded plug-in; Vault stays.
	 */
	public void stop() {
		for (JavaPlugin plugin : enabled) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			scheduler.cancelTasks(plugin);
			pluginManager.removePlugin(plugin);
		}
		enabled.clear();
		commands.clear();
	}

	private record Registered(Command command, String usage, JavaPlugin plugin) {
	}
}
