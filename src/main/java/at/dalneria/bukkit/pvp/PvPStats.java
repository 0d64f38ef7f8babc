/*
 * Keeps per-player kill and death counts in stats.yml in the plugin's data folder, under the keys
 * stats.<name>.kills and stats.<name>.deaths. Each public method first reloads the file with
 * loadConfig and then makes sure the file exists with writeConfig, so between calls only the file
 * handle and the last loaded configuration are kept. saveConfig writes changes back to disk.
 * loadStats only reads, and setup clears the stats section in memory without saving it.
 */
package at.dalneria.bukkit.pvp;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PvPStats {

	private File configFile = null;
	private FileConfiguration config = null;
	private PvP instance;
	
	// Creates stats.yml from the bundled default resource if it does not exist yet
	private void writeConfig() {
		instance = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		if(configFile == null) {
			configFile = new File(instance.getDataFolder(), "stats.yml");
			if(!configFile.exists()){
				try {
					configFile.createNewFile();
					InputStream ConfigStream = instance.getResource("stats.yml");
					if(ConfigStream != null) {
						String cfg = "";
						// Reads until available() reports zero and turns each byte into one char,
						// so the resource is copied as single-byte text.
						while(ConfigStream.available() > 0){cfg += (char) ConfigStream.read();}
						Files.write(cfg, configFile, Charset.defaultCharset());
						return;
					}
				} catch (IOException e) {e.printStackTrace();}
			}
		}
	}
	
	private void loadConfig() {
		instance = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		instance.reloadConfig();
		if(configFile == null) {configFile = new File(instance.getDataFolder(), "stats.yml");}
		config = YamlConfiguration.loadConfiguration(configFile);
	}
	
	private void saveConfig() {
		try {config.save(configFile);} catch (IOException e) {e.printStackTrace();}
	}
	
	public void setup() {	
		loadConfig();
		writeConfig();
		config.set("stats", null);
	}
	
	public void resetPlayerStats(String playerName) {
		loadConfig();
		writeConfig();
		config.set("stats." + playerName, null);
		saveConfig();
	}
	
	public void resetAllStats() {
		loadConfig();
		writeConfig();
		config.set("stats", null);
		saveConfig();
	}
	
	public PvPStat loadStats(String playerName) {
		loadConfig();
		writeConfig();
		
		// getInt returns 0 for a missing key, so an unknown name gives 0 kills and 0 deaths.
		PvPStat stat = new PvPStat(
			playerName, 
			config.getInt("stats." + playerName + ".kills"), 
			config.getInt("stats." + playerName + ".deaths")
		);
		return stat;
	}
	
	/**
	 * Both counts are written and saved in either branch; the result is true only if the player's
	 * section already existed. stat.Player must not be null.
	 */
	public boolean saveStats(PvPStat stat) {
		loadConfig();
		writeConfig();
		if(config.isSet("stats." + stat.Player.getName())){
			config.set("stats." + stat.Player.getName() + ".kills", stat.Kills);
			config.set("stats." + stat.Player.getName() + ".deaths", stat.Deaths);
			saveConfig();
			return true;
		}
		else {
			config.createSection("stats." + stat.Player.getName());
			config.set("stats." + stat.Player.getName() + ".kills", stat.Kills);
			config.set("stats." + stat.Player.getName() + ".deaths", stat.Deaths);
			saveConfig();
			return false;
		}
	}
}
