/*
 * Runs plugins with one player, Steve, whose typed lines become commands, and main ticks the
 * scheduler and then sleeps 50 ms. Unlike Bukkit's Server, which is an interface, this is a
 * concrete class that is built directly.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit server: loads plugin jars, and lets one player type commands on standard input. */
public class Server {
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private boolean op;

	final Player player = new Player() {
		public String getName() {
			return "Steve";
		}

		public void sendMessage(String message) {
			out.println(message);
		}

		// Any permission is granted exactly when op is set, and its name is ignored, whereas
		// Bukkit checks the named permission.
		public boolean hasPermission(String permission) {
			return op;
		}

		public void kickPlayer(String reason) {
			out.println(getName() + " was kicked: " + reason);
		}
	};

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	/** Loads the plugin in the jar (or classes folder) through its plugin.yml, and enables it. */
	public void load(File jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name") + "/config.yml"), loader);
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
		System.out.println();
	}

	/** Handles a line typed on the console; false on stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		JavaPlugin plugin = words[0].startsWith("/") ? commands.get(words[0].substring(1).toLowerCase()) : null;
		if (words[0].equals("stop")) {
			for (JavaPlugin each : plugins) {
				each.onDisable();
				System.out.println();
			}
			return false;
		} else if (words[0].matches("(de)?op")) {
			op = words[0].equals("op");
			out.println(player.getName() + (op ? " is now" : " is no longer") + " an operator");
		} else if (plugin != null) {
			try {
				plugin.onCommand(player, new Command(), words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				e.printStackTrace();
				player.sendMessage("An internal error occurred while attempting to perform this command");
			}
		} else {
			out.println("Unknown command: " + line);
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		}).start();
		for (;;) {
			for (String line; (line = lines.poll()) != null;) {
				if (!server.handle(line)) {
					System.exit(0);
				}
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}
}
