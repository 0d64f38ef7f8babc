/*
 * Looks up localized text in messages.yml, which is created from the bundled resource when
 * missing. Every getMessage call re-checks the file, reloads it and the plugin config from disk,
 * and reads the key messages-<lang>.<id>, so with lang "en" and id "notify-entered" it reads
 * messages-en.notify-entered.
 */
package at.dalneria.bukkit.pvp;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Message 
{
	private static PvP instance;
	/**
	 * Static state shared by all callers; once configFile is set, later writeConfig calls skip the
	 * existence check entirely.
	 */
	private static File configFile = null;
	private static FileConfiguration config = null;
	
	private static void writeConfig()
	{
		InputStream ConfigStream;
		instance = (PvP)Bukkit.getPluginManager().getPlugin("PvP");
		
		if (configFile == null)
		{
			configFile = new File(instance.getDataFolder(), "messages.yml");
			
			if (!configFile.exists()) 
			{
				try {
					configFile.createNewFile();
					ConfigStream = instance.getResource("messages.yml");
					if(ConfigStream != null)
					{
						String cfg = "";
						while(ConfigStream.available() > 0)
						{
							cfg = cfg + (char)ConfigStream.read();
						}
						ConfigStream.close();
						// Each byte became one char, which ISO-8859-1 writes back as that same byte
						Files.write(cfg, configFile, StandardCharsets.ISO_8859_1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static void loadConfig()
	{
		instance = (PvP)Bukkit.getPluginManager().getPlugin("PvP");
		instance.reloadConfig();
		
		if (configFile == null)
		{
			configFile = new File(instance.getDataFolder(), "messages.yml");
		}

		config = YamlConfiguration.loadConfiguration(configFile);
	}
	
	public static String getMessage(String id)
	{
		Message.writeConfig();
		Message.loadConfig();
		
		return config.getString("messages-" + instance.getConfig().getString("lang") + "." + id);
	}
}
