//stand-in for a Minecraft server: runs the plugin that plugin.yml names
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private Map<String, Player> players = new HashMap<>();
	private List<Listener> listeners = new ArrayList<>();
	
	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> commands = (Map)yml.get("commands");
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).newInstance();
		plugin.init(server, (String)yml.get("name"));
		plugin.onEnable();
		
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = console.readLine()) != null && !line.equals("stop"))
		{
			String[] words = line.split(" ");
			if(words[0].equals("join"))
				server.players.put(words[1].toUpperCase(), new Player(words[1], Integer.parseInt(words[2])));
			else if(words[0].equals("kill"))
			{
				Player victim = server.getPlayer(words[1]);
				victim.killer = (words.length > 2 ? server.getPlayer(words[2]) : null);
				PlayerDeathEvent event = new PlayerDeathEvent(victim);
				for(Listener listener : server.listeners)
					for(Method method : listener.getClass().getMethods())
						if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerDeathEvent.class)
							method.invoke(listener, event);
				System.out.println(victim.getName() + " dropped " + event.getDroppedExp() + " EXP");
				victim.setLevel(0);
				victim.setExp(0);
			}
			else if(commands.containsKey(words[0]))
			{
				if(!plugin.onCommand(System.out::println, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
					System.out.println(commands.get(words[0]).get("usage").replace("<command>", words[0]));
			}
			else
				System.out.println("Unknown command: " + words[0]);
		}
		plugin.onDisable();
	}
	
	//the server is its own plugin manager
	public Server getPluginManager()
	{
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// The plugin argument is ignored here, unlike Bukkit, which ties each registered listener
		// to its plugin.
		listeners.add(listener);
	}
	
	//an online player by name, ignoring case
	public Player getPlayer(String name)
	{
		// Only an exact name, ignoring case, is found in this stub, unlike Bukkit's getPlayer,
		// which also matches the start of a name.
		return players.get(name.toUpperCase());
	}
}
