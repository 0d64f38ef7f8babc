/*
 * Serves one HTML stats page per accepted connection: the thread never reads the request, always
 * answers HTTP/1.0 200, then closes the socket. Write builds the page by calling getTemplate
 * first, which through reloadTemplateConfig sets instance and copies the bundled template.html
 * into the data folder if absent. Only then does parse run, filling placeholders from config.yml,
 * messages and stats.yml. parse depends on that order, because instance is not set in the
 * constructor.
 */
package at.dalneria.bukkit.pvp;

import at.dalneria.bukkit.pvp.utils.Message;

import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WebserverConnection extends Thread {

	PvP instance;
	BufferedReader input;
	DataOutputStream output;
	Socket skt;
	
	private File TemplateConfigFile = null;
	
	public WebserverConnection(Socket skt) {		
		try {
			input = new BufferedReader(new InputStreamReader(skt.getInputStream()));
			output = new DataOutputStream(skt.getOutputStream()); 
			this.skt = skt;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void run() {
		// Try-with-resources closes the socket once the response is written, which ends the reply
		// as the Connection: close header announces.
		try (Socket client = skt) {
			Write(output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getTemplate() {
		reloadTemplateConfig();
		String tpl = "<!DOCTYPE HTML><html><head><title>Error</title></head><body>An error occured while read template</body></html>";
		
		try {
			// Lines are read in the platform default charset and rejoined with "\n", so CRLF
			// endings become LF and a trailing newline is always added. If reading throws, tpl
			// keeps the error page.
			List<String> lines = Files.readLines(TemplateConfigFile, Charset.defaultCharset());
			tpl = "";
			
			for (int i = 0; i < lines.size(); i++) {
				tpl += lines.get(i) + "\n";
			}
			
			return tpl;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return tpl;
	}
	
	public void reloadTemplateConfig() {
		instance = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		
		// The file is resolved once per object, but each request creates a new connection, so the
		// existence check runs on every request.
		if (TemplateConfigFile == null) {
			TemplateConfigFile = new File(instance.getDataFolder(), "template.html");
			
			// Copy the bundled template into the data folder on first use
			if(!TemplateConfigFile.exists()){
				try {
					TemplateConfigFile.createNewFile();
					
					InputStream ConfigStream = instance.getResource("template.html");
				
					if(ConfigStream != null) {
						String template_html = "";
						
						while (ConfigStream.available() > 0) {
							template_html += (char) ConfigStream.read();
						}
						ConfigStream.close();
						
						// Each byte became one char, which ISO-8859-1 writes back as that same byte
						Files.write(template_html, TemplateConfigFile, StandardCharsets.ISO_8859_1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private FileConfiguration loadStatsConfig() {
		instance = (PvP) Bukkit.getPluginManager().getPlugin("PvP");

		// Re-reads config.yml from disk each request, so the title and port settings reflect edits
		// without a restart.
		instance.reloadConfig();
		
		File configFile = new File(instance.getDataFolder(), "stats.yml");
		
		FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
 
        InputStream defConfigStream = instance.getResource("stats.yml");
		
        if(defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			config.setDefaults(defConfig);
        }
    
		return config;
	}
	
	private String parse(String tpl) {
		String tpl_new = tpl;
		
		// instance was set by getTemplate's call to reloadTemplateConfig, since Write calls
		// getTemplate before parse.
		instance.reloadConfig();
		
		tpl_new = tpl_new.replace("{TITLE}", instance.getConfig().getString("webserver.title"));		
		tpl_new = tpl_new.replace("{LANG_PLAYER}", Message.getMessage("webserver-player"));
		tpl_new = tpl_new.replace("{LANG_DEATHS}", Message.getMessage("webserver-deaths"));
		tpl_new = tpl_new.replace("{LANG_KILLS}", Message.getMessage("webserver-kills"));
		
		String stats = "";
		
		// stats.yml is kept by StatsConfig: each top-level key is a player's UUID.
		FileConfiguration statsConfig = loadStatsConfig();
		// Only top-level keys become rows. A key whose kills or deaths entry is missing shows 0,
		// because getInt falls back to 0.
		Object[] playerStats = statsConfig.getKeys(false).toArray();

		for (int i = 0; i < playerStats.length; i++) {
			String p = (String) playerStats[i];
			int kills = statsConfig.getInt(p + ".kills");
			int deaths = statsConfig.getInt(p + ".deaths");
			
			String tr = "<tr><td><img width=\"24\" height=\"24\" src=\"https://minotar.net/avatar/" + p + "/24.png\"></td>";
			tr += "<td align=\"center\"><i>" + p + "</i></td>";
			tr += "<td align=\"center\"><b>" + kills + "</b></td>";
			tr += "<td align=\"center\"><b>" + deaths + "</b></td>";
			tr += "</tr>";
			stats += tr + "\n";
		}
		
		tpl_new = tpl_new.replace("{STATS}", stats);
		
		return tpl_new;
	}
	
	/**
	 * The header ends with a blank CRLF line and has no Content-Length, so the client reads the
	 * body until the socket closes.
	 */
	private void Write(OutputStream out) {
		String header = "HTTP/1.0 ";
		header += "200 OK";
		header += "\r\n";
		header += "Connection: close\r\n";
		header += "Server: CraftBukkit/PvP-StatServer\r\n";
		header += "Content-Type: text/html\r\n";
		header += "\r\n";
		
		String response = header + parse(getTemplate());
		
		try {
			// getBytes uses the platform default charset, and the header declares no charset.
			out.write(response.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
