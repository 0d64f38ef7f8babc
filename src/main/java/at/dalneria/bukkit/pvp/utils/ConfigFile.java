/*
 * Wraps one YAML file in the plugin data folder together with a bundled template resource.
 * Construction creates any missing parent folders, copies the template into place if the file is
 * absent, then loads it. reloadConfig reads the file again and sets the template's values as
 * defaults, so keys absent from the file fall back to the template. Callers change values through
 * getConfig and persist them with saveConfig, usually followed by reloadConfig.
 */
package at.dalneria.bukkit.pvp.utils;

import at.dalneria.bukkit.pvp.PvP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

    // Makes the (dynamic) handling of config files easier. Sometimes, multiple seperate config files are needed (e.g. per-player config)

    File configFile = null;
    FileConfiguration config = null;
    String configFileName = "";
    String templateName = "";

    public ConfigFile(String fileName, String template) {
        // Both names get .yml appended, so callers pass bare names such as arenas/3 and blank.
        this.configFileName = fileName + ".yml";
        this.templateName = template + ".yml";
        this.configFile = new File(this.getPlugin().getDataFolder(), this.configFileName);

        // mkdirs is needed for nested names like arenas/<id> or messages/<lang>, whose folders may
        // not exist yet.
        if (!this.configFile.getParentFile().exists()) {
            this.configFile.getParentFile().mkdirs();
        }

        this.saveDefaultConfig();
        this.config = YamlConfiguration.loadConfiguration(this.configFile);
        this.reloadConfig();
    }

    public void reloadConfig() {
        if (this.configFile == null) {
            this.configFile = new File(this.getPlugin().getDataFolder(), this.configFileName);
        }
        this.config = YamlConfiguration.loadConfiguration(this.configFile);

        Reader defConfigStream;
        try {
            defConfigStream = new InputStreamReader(this.getPlugin().getResource(this.templateName), "UTF8");

            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                // Makes reads of missing keys return the template's value.
                this.config.setDefaults(defConfig);
                defConfigStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveConfig() {
        if (this.config != null && this.configFile != null) {
            try {
                // Save errors are caught and printed; in-memory values stay as set.
                this.config.save(this.configFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void saveDefaultConfig() {
        if (this.configFile == null) {
            this.configFile = new File(this.getPlugin().getDataFolder(), this.configFileName);
        }

        // An existing file is never overwritten here, so edits made to it survive restarts.
        if (!this.configFile.exists()) {

            Reader defConfigStream;
            try {
                defConfigStream = new InputStreamReader(this.getPlugin().getResource(this.templateName), "UTF8");
                if (defConfigStream != null) {
                    Writer defConfigOutStream = null;
                    try {
                        defConfigOutStream = new OutputStreamWriter(new FileOutputStream(this.configFile), "UTF8");
                        // Copies one character at a time until read returns -1 at end of stream.
                        int data = defConfigStream.read();
                        while (data != -1) {
                            defConfigOutStream.write(data);
                            data = defConfigStream.read();
                        }
                        defConfigOutStream.close();
                        defConfigStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

        }
        this.reloadConfig();
    }

    public FileConfiguration getConfig() {
        // A null file means no path has been built yet; reloadConfig builds the path and loads the
        // file.
        if (this.configFile == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public File getFile() {
        return this.configFile;
    }

    private PvP getPlugin() {
        // Looks the plugin up by the name PvP on every call rather than holding a reference.
        return (PvP)Bukkit.getServer().getPluginManager().getPlugin("PvP");
    }
}
