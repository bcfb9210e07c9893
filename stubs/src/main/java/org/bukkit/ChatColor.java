package org.bukkit;

/** Stand-in for the Bukkit API: chat colors, each printing as the section sign and its code. */
public enum ChatColor {
	GOLD('6'), BLUE('9'), RED('c'), GREEN('a'), BOLD('l'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
