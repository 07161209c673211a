//stand-in for Bukkit's ChatColor: a colour that prints as its § code
package org.bukkit;

public enum ChatColor
{
	RED('c'), GRAY('7'), AQUA('b');
	
	private char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	public String toString()
	{
		return "\u00a7" + code;
	}
}
