//stand-in for Bukkit's JavaPlugin: a plugin's server, logger and config
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	private Server server;
	private String name;
	private File file;
	private Config config = new Config();
	
	public void init(Server server, String name) throws IOException
	{
		this.server = server;
		this.name = name;
		file = new File("plugins/" + name + "/config.yml");
		config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		if(file.exists())
			config.values = new Yaml().load(new FileReader(file));
	}
	
	public Server getServer()
	{
		return server;
	}
	
	public Logger getLogger()
	{
		// A plain named logger, unlike Bukkit's, which prefixes messages with the plugin name.
		return Logger.getLogger(name);
	}
	
	public Config getConfig()
	{
		return config;
	}
	
	public void saveConfig()
	{
		file.getParentFile().mkdirs();
		try(FileWriter writer = new FileWriter(file))
		{
			new Yaml().dump(config.values, writer);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}
	
	//the config is its own options
	public static class Config
	{
		private Map<String, Object> defaults, values = new HashMap<>();
		
		public Config options()
		{
			return this;
		}
		
		public void copyDefaults(boolean copy)
		{
			if(copy)
				defaults.forEach(values::putIfAbsent);
		}
		
		public int getInt(String path)
		{
			// A path missing from both maps makes this throw, where Bukkit's getInt gives 0.
			return (Integer)values.getOrDefault(path, defaults.get(path));
		}
	}
}
