/*
 * Each Arena is backed by its own YAML file, arenas/<id>.yml in the plugin data folder, which the
 * constructor seeds from the bundled arena.yml when absent and then loads. CreateArena records a
 * WorldEdit selection's world and corner blocks, SetSpecSpawn records a player's block position as
 * the spectator point, and both save the arena file and then the plugin's main config. Teleport
 * drops a player on the surface at a random column inside the stored x/z bounds, while the getters
 * and Spectate read the stored values back.
 */
package at.dalneria.bukkit.pvp;

import at.dalneria.bukkit.pvp.apiconnection.Multiverse;
import at.dalneria.bukkit.pvp.utils.Message;

import com.google.common.io.Files;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Arena 
{
	/**
	 * configFile is assigned by whichever of writeConfig or loadConfig runs first, which in the
	 * constructor is writeConfig, and is then reused; config holds the loaded YAML that every
	 * getter and setter works on.
	 */
	private int ID = 0;
	private File configFile = null;
	private FileConfiguration config = null;
	private PvP instance;
	
	/**
	 * Runs only while configFile is still null. It copies the bundled template byte by byte, one
	 * char per byte, into a new file, and an IOException is printed without stopping construction.
	 */
	private void writeConfig(int ID)
	{
		InputStream ConfigStream;
		instance = (PvP)Bukkit.getPluginManager().getPlugin("PvP");
		
		if (configFile == null)
		{
			configFile = new File(combinePath(instance.getDataFolder().getAbsolutePath(), "arenas"), ID + ".yml");
			
			if (!configFile.exists()) 
			{
				try {
					configFile.createNewFile();
					ConfigStream = instance.getResource("arena.yml");
					if(ConfigStream != null)
					{
						String cfg = "";
						while(ConfigStream.available() > 0)
						{
							cfg = cfg + (char)ConfigStream.read();
						}
						Files.write(cfg, configFile, Charset.defaultCharset());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void loadConfig(int ID)
	{
		instance = (PvP)Bukkit.getPluginManager().getPlugin("PvP");
		instance.reloadConfig();
		
		if (configFile == null)
		{
			configFile = new File(new File(instance.getDataFolder(), "arenas").getAbsolutePath(), ID + ".yml");
		}

		config = YamlConfiguration.loadConfiguration(configFile);
	}
	
	/**
	 * Joins a child name under a parent using the platform separator, e.g. "plugins/PvP" and
	 * "arenas" give plugins/PvP/arenas on Unix.
	 */
	private static String combinePath(String path1, String path2)
	{
		File file1 = new File(path1);
		File file2 = new File(file1, path2);
		return file2.getPath();
	}
	
	public Arena(int id)
	{
		this.ID = id;
		// writeConfig must run first, since it sets configFile and creates the file that
		// loadConfig then reads.
		this.writeConfig(ID);
		this.loadConfig(ID);
	}
	
	public World getWorld()
	{
		return Bukkit.getWorld(config.getString("arena.worldname"));
	}
	
	public MultiverseWorld getMVWorld()
	{
		Multiverse mv = new Multiverse();
		return mv.getWorld(config.getString("arena.worldname"));
	}
	
	public void Spectate(Player p)
	{
		p.teleport(new Location(Bukkit.getWorld(config.getString("spec.worldname")), config.getInt("spec.x"), config.getInt("spec.y"), config.getInt("spec.z")));
	}
	
	public Location getSpectateLocation()
	{
		return new Location(Bukkit.getWorld(config.getString("spec.worldname")), config.getInt("spec.x"), config.getInt("spec.y"), config.getInt("spec.z"));
	}
	
	public void Teleport(Player p, boolean showJoinMessage)
	{
		World arenaworld = Bukkit.getServer().getWorld(config.getString("arena.worldname"));
		int x1, z1, x2, z2;
		
		x1 = config.getInt("arena.x1");
		// The stored y bounds are not read here because the height comes from the highest block.
		z1 = config.getInt("arena.z1");
		x2 = config.getInt("arena.x2");
		z2 = config.getInt("arena.z2");
		
		int x = 0;
		int z = 0;
		int y = 0;
		
		if(arenaworld != null)
		{
			// random block column inside the arena bounds, placed on the highest block
			x = Math.min(x1, x2) + (int)Math.round(-0.5 + (1 + Math.abs(x1 - x2))*Math.random());
			z = Math.min(z1, z2) + (int)Math.round(-0.5 + (1 + Math.abs(z1 - z2))*Math.random());
			y = arenaworld.getHighestBlockYAt(x, z);
			p.teleport(new Location(arenaworld, x, y, z));
			if(showJoinMessage)
				p.sendMessage(ChatColor.GOLD + "[PvP] " + Message.getMessage("notify-entered"));
		}
	}
	
	public void SetSpecSpawn(Player p)
	{
		this.config.set("spec.worldname", p.getWorld().getName());
		this.config.set("spec.x", p.getLocation().getBlockX());
		this.config.set("spec.y", p.getLocation().getBlockY());
		this.config.set("spec.z", p.getLocation().getBlockZ());
		
		try {
			this.config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		instance.saveConfig();
		instance.reloadConfig();
	}
	
	/**
	 * The maximum corner goes to the 1 keys and the minimum corner to the 2 keys; Teleport does
	 * not depend on that order because it uses min and abs.
	 */
	public void CreateArena(Selection selected)
	{
		this.config.set("arena.worldname", selected.getWorld().getName());
		this.config.set("arena.x1", selected.getMaximumPoint().getBlockX());
		this.config.set("arena.y1", selected.getMaximumPoint().getBlockY());
		this.config.set("arena.z1", selected.getMaximumPoint().getBlockZ());
		this.config.set("arena.x2", selected.getMinimumPoint().getBlockX());
		this.config.set("arena.y2", selected.getMinimumPoint().getBlockY());
		this.config.set("arena.z2", selected.getMinimumPoint().getBlockZ());
					
		try {
			this.config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		instance.saveConfig();
		instance.reloadConfig();
	}
}
