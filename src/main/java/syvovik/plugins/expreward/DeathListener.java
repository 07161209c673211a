package syvovik.plugins.expreward;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener
{
	@EventHandler
	public void onDeath(PlayerDeathEvent event)
	{
		ExperienceManager playerExp = new ExperienceManager(event.getEntity()); //player that has died's EXP
		
		// expReward is a fraction, and the cast truncates: 50% of 205 EXP gives 102.
		int expReward = (int)(playerExp.getCurrentExp() * EXPReward.expReward); //amount of EXP to transfer to killer
		
		Player killer = event.getEntity().getKiller();
		// Kill and death counts change only when another player made the kill.
		if(killer != null)
		{
			//update KDR
			KDR kdr = EXPReward.KDRRecords.get(killer.getName().toUpperCase()); //killer's KDR
			if(kdr == null)
				kdr = new KDR();
			kdr.kills++;
			EXPReward.KDRRecords.put(killer.getName().toUpperCase(), kdr);
			
			KDR kdrVictim = EXPReward.KDRRecords.get(event.getEntity().getName().toUpperCase()); //player that has died's KDR
			if(kdrVictim == null)
				kdrVictim = new KDR();
			kdrVictim.deaths++;
			EXPReward.KDRRecords.put(event.getEntity().getName().toUpperCase(), kdrVictim);
		
			EXPReward.Save(); //update player data file
			
			//transfer the exp
			if(expReward > 0)
			{
				// Dropped EXP below comes from the victim's full EXP, not EXP left after this
				// transfer.
				ExperienceManager killerExp = new ExperienceManager(killer);
				killerExp.changeExp(expReward);
				
				killer.sendMessage(ChatColor.RED + "You have been rewarded " + expReward + " EXP for killing " + event.getEntity().getDisplayName() + ".");
			}
		}

		//set player's dropped exp
		event.setDroppedExp((int)(playerExp.getCurrentExp() * EXPReward.expDrop));
	}
}
