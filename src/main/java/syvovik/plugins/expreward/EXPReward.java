/*
 * Loads settings and a per-player kill/death table, answers the kdr and kdrreset commands, and
 * writes the table to a colon-separated text file. onEnable registers DeathListener, turns the
 * configured percentages into fractions, and loads saved records. From then on the listener reads
 * those static fields, updates KDRRecords and calls Save after each player kill. Keys are
 * upper-cased player names, so every lookup upper-cases the name first.
 */
package syvovik.plugins.expreward;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EXPReward extends JavaPlugin
{
	protected static double expReward;
	protected static double expDrop;
	
	protected static HashMap<String, KDR> KDRRecords = new HashMap<String, KDR>();
	
	public void onEnable()
	{
		//register events
		getServer().getPluginManager().registerEvents(new DeathListener(), this);
		
		//set up configuration
		getConfig().options().copyDefaults(true); //copies configuration defaults
		
		// A config value of 25 becomes 0.25, so a victim with 400 EXP gives the killer (int)(400 *
		// 0.25) = 100.
		EXPReward.expReward = getConfig().getInt("expreward") / 100.0; //read expreward from the configuration file 
		EXPReward.expDrop = getConfig().getInt("expdrop") / 100.0; //read expdrop from the configuration file
		
		// Writes the defaults copied above back to the config file, so any missing keys appear
		// there.
		saveConfig(); //save configuration
		
		EXPReward.Load();
		
		getLogger().info("EXPReward enabled.");
	}
	
	public void onDisable()
	{
		getLogger().info("EXPReward disabled.");
	}
	
	/**
	 * Returns false for an unrecognised command or an argument count other than one.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("kdr"))
		{
			if(args.length == 1)
			{
				Player player = getServer().getPlayer(args[0]);
				
				//use player name if player is online, else use provided name
				String name = (player != null ? player.getName() : args[0]);
				String dispName = (player != null ? player.getDisplayName() : args[0]);
				
				KDR kdr = KDRRecords.get(name.toUpperCase());
				
				// An unknown offline name gets an error, and an online player with no record shows
				// zeros. Otherwise the ratio is red below 1.0: 3 kills and 4 deaths show 0.8 in
				// red.
				if(player == null && kdr == null)
					sender.sendMessage(ChatColor.RED + "Could not find player: " + args[0]);
				else if(kdr == null)
					sender.sendMessage(ChatColor.GRAY + dispName + " : " + ChatColor.AQUA + "0.0 (Kills: 0, Deaths: 0)");
				else
					sender.sendMessage(ChatColor.GRAY + dispName + " : " + (kdr.getKDR() < 1.0 ? ChatColor.RED : ChatColor.AQUA) + kdr.getKDR() + " (Kills: " + kdr.kills + ", Deaths: " + kdr.deaths + ")");
				
				return true;
			}
		}
		else if(cmd.getName().equalsIgnoreCase("kdrreset"))
		{
			if(args.length == 1)
			{
				Player player = getServer().getPlayer(args[0].toUpperCase());
				
				if(player == null) //player not online
				{
					// An offline name is reset only if it already has a record, so a mistyped name
					// creates no entry.
					if(KDRRecords.get(args[0].toUpperCase()) != null) //if player has data
					{
						KDRRecords.put(args[0].toUpperCase(), new KDR());
						Save();
						
						sender.sendMessage("KDR reset for " + args[0]);
					}
					else //invalid player
						sender.sendMessage(ChatColor.RED + "Could not find player: " + args[0]);
				}
				else //valid player
				{
					KDRRecords.put(player.getName().toUpperCase(), new KDR());
					Save();
					
					sender.sendMessage("KDR reset for " + player.getDisplayName());
				}

				return true;
			}
		}
		
		return false;
	}

	/**
	 * Rewrites the whole file on each call, one NAME:kills:deaths line per entry; errors are
	 * printed and otherwise ignored.
	 */
	protected static void Save()
	{
		try
		{
			File dir = new File("plugins/EXPReward");
			File file = new File("plugins/EXPReward/playerData");
			
			if(!dir.exists())
				dir.mkdir();
			if(!file.exists())
				file.createNewFile();

			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			
			for(Map.Entry<String, KDR> entry : KDRRecords.entrySet())
			{
				String name = entry.getKey();
				KDR kdr = entry.getValue();
				
				writer.write(name + ":" + kdr.kills + ":" +  kdr.deaths + "\n");
			}
			
			writer.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected static void Load()
	{
		try
		{
			File file = new File("plugins/EXPReward/playerData");
			
			if(file.exists())
			{
				BufferedReader reader = new BufferedReader(new FileReader(file));
				
				String line = null;
				
				while((line = reader.readLine()) != null)
				{
					String data[] = line.split(":");
					// Lines that don't split into exactly three fields, such as blank lines, are
					// skipped. A non-numeric count jumps to the catch, so only the lines before it
					// are loaded.
					if(data.length == 3)
					{
						KDR kdr = new KDR();
						kdr.kills = Integer.valueOf(data[1]);
						kdr.deaths  = Integer.valueOf(data[2]);
						
						KDRRecords.put(data[0], kdr);
					}
				}
				
				reader.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
