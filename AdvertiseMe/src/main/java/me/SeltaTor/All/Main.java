/*
 * Handles the /advertiseme and /advertise chat commands of a Bukkit plugin and keeps its settings
 * in the plugin config. Admin subcommands change or reset the broadcast interval. The create
 * subcommand schedules a repeating server-wide broadcast of a player's message. A static list of
 * player names refuses a second create while that player's task is still running; the task removes
 * the name and cancels itself once its repeat count reaches zero.
 */
package me.SeltaTor.All;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
	public void onEnable() {
		System.out.print("AdvertiseMe has been enabled sucessfuly!");
	}
	public void onDisable() {
		System.out.print("Oh shiz nit! AdvertiseMe has been disabled succesfully! Why you so Cruel?");
	}
	/**
	 * Prefix put before every message the plugin sends or broadcasts; it ends in light purple, so
	 * the text after it takes that color.
	 */
	private String pn =  ChatColor.BLUE + "[" + ChatColor.GREEN + ChatColor.BOLD + "Advertise" + ChatColor.RED + ChatColor.BOLD + "Me" + ChatColor.BLUE + "] " + ChatColor.LIGHT_PURPLE;
	/**
	 * Names of players whose advertisement task is still running; a name is added when its task is
	 * scheduled and removed by that task, and the list is held only in memory.
	 */
	public static ArrayList<String> HasAd = new ArrayList<String>();
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player p = (Player) sender;
		if (commandLabel.equalsIgnoreCase("advertiseme")) {
			p.sendMessage(pn + " AdvertiseMe allow's players to advertise anything they want, but it isn't free, you have to pay money!" + ChatColor.LIGHT_PURPLE + " The plugin was created by: ExampleDev (www.channel.example/ExampleDev), and SampleAuthor!");
			}
		if (commandLabel.equalsIgnoreCase("advertise")) {
			if (args.length == 0) {
				p.sendMessage(pn + ChatColor.RED + "Not enough arguments! Type /advertise help for a list of commands!");
			} else if (args[0].equalsIgnoreCase("help")) {
				p.sendMessage(pn + "Base command: /advertise");
				p.sendMessage(pn + "/advertise help - Display help");
				p.sendMessage(pn + "/advertise price - Display the amount of cost each time the advertisement is shown");
				p.sendMessage(pn + "/advertise create [Amount of times] [Advertisement name] [Advertisement Message] - Display your advertisement");
				p.sendMessage(pn + "/advertise duration - How long the Advertisement will be displayed for (Monthly, Weekly)");
				p.sendMessage(pn + "/advertise reload - Reload the config");
				p.sendMessage(pn + "/advertise settime - Set the time between each advertisement!");
			} else if ((args[0].equalsIgnoreCase("setTime") || args[0].equalsIgnoreCase("reload")) && !p.hasPermission("AdvertiseMe.Admin")) {
				p.sendMessage(pn + ChatColor.RED + "You do not have access to that command!");
			} else if (args[0].equalsIgnoreCase("setTime") && (args.length < 2 || !args[1].matches("-?\\d{1,9}"))) {
				p.sendMessage(pn + ChatColor.RED + "Usage: /advertise setTime [Time]");
			} else if (args[0].equalsIgnoreCase("setTime")) {
				getConfig().set("Scheduler.Time", Integer.parseInt(args[1]));
				p.sendMessage(pn + "Time succesfully set to: " + args[1]);
				saveConfig();
			} else if (args[0].equalsIgnoreCase("duration")) {
				int time = getConfig().getInt("Scheduler.Time");
				p.sendMessage(pn + "The current duration between each advertisement is: " + time);
			} else if (args[0].equalsIgnoreCase("reload")) {
				// Reload writes fixed defaults instead of rereading the file: an interval of 1200
				// ticks, which at 20 ticks per second is one minute.
				getConfig().set("Scheduler.Time", 1200);
				getConfig().set("HasLoadedOnce", 0);
				getConfig().set("OnGoingAds", "No on going ads!");
				saveConfig();
				p.sendMessage(pn + "Successfully reloaded the config!");
			} else if (args[0].equalsIgnoreCase("price")) {
				p.sendMessage(pn + "The current price to advertise is: COMPLETELY FREE! :o");
			} else if (args[0].equalsIgnoreCase("create")) {
				if (HasAd.contains(p.getName())) {
					p.sendMessage(pn + ChatColor.RED + "You are not allowed to use that command yet!");
				} else if (args.length < 3 || !args[1].matches("\\d{1,9}")) {
					p.sendMessage(pn + ChatColor.RED + "Usage: /advertise create [Times] [Name] [Message]");
				} else {
					// The queue entry is written and saved before the 15-repeat limit and the dot
					// check, so it stays even when those reject the request.
					getConfig().set("OnGoingAds" + p.getName() + args[1], "!");
					p.sendMessage(pn + "You advertisement has been added to the queue! It will be displayed very soon!");
					saveConfig();
				final String name = args[2];
				if (Integer.parseInt(args[1]) > 15) {
					p.sendMessage(pn + ChatColor.RED + "You cannot repeat the Advertisement more than 15 times!");
				} else {
					if (args.length > 1) {
					    final StringBuilder strBuilder = new StringBuilder();
					    // Appends a space after each word following the name, so hello world
					    // becomes "hello world "; with no words the message is empty.
					    for(int i=3;i<args.length;i++) {
					        strBuilder.append(args[i]);
            strBuilder.append(" ");    
         }       
      		final String message = strBuilder.toString();
						// A dot in the name or message counts against the player in Chances
						// instead of being broadcast.
						if (message.contains(".") || name.contains(".")) {
							p.sendMessage(pn + ChatColor.RED + "You are not allowed a . in your message! As it could be Advertising a different server! Sorry! If you choose to carry on you will be kicked!");
							getConfig().set("Chances." + p.getName(), getConfig().getInt("Chances." + p.getName()) + 1);
							saveConfig();
							// Only counts of exactly 3 and 4 get their own response; any other
							// count ends after the warning above.
							if (getConfig().getInt("Chances." + p.getName()) == 3) {
								p.sendMessage(pn + ChatColor.RED + "You have had 3 chances! 1 more and your kicked until you stop!");
							return true;
							}
							if (getConfig().getInt("Chances." + p.getName()) == 4) {
								if (sender instanceof Player) {
								p.kickPlayer("Don't advertise on a server!");
								p.sendMessage(pn + ChatColor.RED + "You are not allowed to advertise!");
							return true;
								}
							}
						} else {
							// Added before scheduling so that another create is refused while this
							// task runs.
							HasAd.add(p.getName());
							int time = getConfig().getInt("Scheduler.Time");
							BukkitScheduler scheduler = Bukkit.getScheduler();
							// The one-element array lets the anonymous Runnable read the task id,
							// which exists only after scheduleSyncRepeatingTask returns.
							final int[] id = new int[1];
							// Runs first with no delay, then every Scheduler.Time ticks as read at
							// this point, so a later setTime does not change a running ad.
							id[0] = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
							    int repeats = Integer.parseInt(args[1]);

							    @Override
							    public void run() {
							        // With a count of 2, the first run broadcasts and leaves 1;
							        // the second broadcasts and leaves 0, and that same run
							        // removes the name and cancels. A count of 0 broadcasts
							        // nothing and cancels on the first run.
							        if (repeats > 0) {
							            Bukkit.broadcastMessage(pn + name + ": " + message);
							            repeats--;
										}
							        if (repeats == 0) {
							        	HasAd.remove(p.getName());
							        	Bukkit.getScheduler().cancelTask(id[0]);
									}
									}
							}, 0L, time);
							
							return true;
					} }
					}
					}
					}
		} 
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
}
}
