/*
 * Converts between a player's level plus progress fraction and a total EXP point count, so EXP can
 * be added or removed as points.
 */
package syvovik.plugins.expreward;

import org.bukkit.entity.Player;

public class ExperienceManager
{
	private Player player;
	
	public ExperienceManager(Player player)
	{
		this.player = player;
	}
	
	//points that take a player from this level to the next
	private static int levelExp(int level)
	{
		if(level <= 15)
			return 2 * level + 7;
		if(level <= 30)
			return 5 * level - 38;
		return 9 * level - 158;
	}
	
	public int getCurrentExp()
	{
		int exp = 0;
		for(int level = 0; level < player.getLevel(); level++)
			exp += levelExp(level);
		return exp + Math.round(player.getExp() * levelExp(player.getLevel()));
	}
	
	public void changeExp(int amount)
	{
		int exp = getCurrentExp() + amount;
		int level = 0;
		// Takes off each level's cost from level 0 upward; adding 89 at level 15 gives level 17
		// with 10/47 left.
		while(exp >= levelExp(level))
			exp -= levelExp(level++);
		player.setLevel(level);
		player.setExp((float)exp / levelExp(level));
	}
}
