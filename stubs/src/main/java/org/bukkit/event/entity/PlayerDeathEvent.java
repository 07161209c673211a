//stand-in for Bukkit's PlayerDeathEvent: a player's death and the EXP it drops
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent
{
	private Player player;
	private int droppedExp;
	
	public PlayerDeathEvent(Player player)
	{
		this.player = player;
	}
	
	public Player getEntity()
	{
		return player;
	}
	
	public int getDroppedExp()
	{
		return droppedExp;
	}
	
	public void setDroppedExp(int droppedExp)
	{
		this.droppedExp = droppedExp;
	}
}
