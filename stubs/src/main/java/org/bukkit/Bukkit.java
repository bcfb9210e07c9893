package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API: static access to the running stand-in server. */
public final class Bukkit {
	static Server server;

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	/** Sends the message to every online player: the stand-in server has one. */
	public static void broadcastMessage(String message) {
		server.player.sendMessage(message);
	}
}
