//stand-in for Bukkit's Player: an online player and its EXP level
package org.bukkit.entity;

public class Player
{
	private String name;
	private int level;
	private float exp;
	public Player killer;
	
	public Player(String name, int level)
	{
		this.name = name;
		this.level = level;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Always the plain name here, though Bukkit lets a display name be set.
	 */
	public String getDisplayName()
	{
		return name;
	}
	
	public Player getKiller()
	{
		return killer;
	}
	
	public void sendMessage(String message)
	{
		System.out.println(name + ": " + message);
	}
	
	public int getLevel()
	{
		return level;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}
	
	public float getExp()
	{
		return exp;
	}
	
	public void setExp(float exp)
	{
		this.exp = exp;
	}
}
