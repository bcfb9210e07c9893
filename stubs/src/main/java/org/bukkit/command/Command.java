package org.bukkit.command;

/** Stand-in for the Bukkit API: a command that a plugin's plugin.yml declares. */
public class Command {
}
