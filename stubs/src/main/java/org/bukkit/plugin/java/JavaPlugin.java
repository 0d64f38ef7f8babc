// Stand-in for the Bukkit API's JavaPlugin: its data folder is plugins/<name>, config.yml there
// with the bundled config.yml as defaults, resources read from the plug-in's class loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Nothing here tracks whether the plug-in is enabled, while Bukkit's has isEnabled.
 */
public class JavaPlugin {
    private String name;
    private File dataFolder;
    private ClassLoader loader;
    private Server server;
    private FileConfiguration config;

    public void init(String name, File dataFolder, ClassLoader loader, Server server) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
        this.server = server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // Returns a plain logger by name, while Bukkit's PluginLogger also tags each record with
        // the plug-in's name.
        return Logger.getLogger(name);
    }

    public InputStream getResource(String filename) {
        return loader.getResourceAsStream(filename);
    }

    protected Reader getTextResource(String filename) {
        InputStream in = getResource(filename);
        return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the bundled config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
