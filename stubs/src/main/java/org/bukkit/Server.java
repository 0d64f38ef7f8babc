// Stand-in for the Minecraft server behind the Bukkit API: worlds, online players, plug-ins,
// scheduler and services in memory, and the few console commands the start needs
// (op, tp, eco give); other commands go to the plug-in that declares them in plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final List<Player> players = new ArrayList<Player>();
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();

    public Server(File pluginsFolder) {
        this.pluginManager = new PluginManager(this, pluginsFolder);
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return name == null ? null : worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }

    /** A player joins at the spawn of the first world. */
    public Player addPlayer(String name) {
        Player player = new Player(name, getWorlds().get(0).getSpawnLocation());
        players.add(player);
        return player;
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public List<Player> getOnlinePlayers() {
        return new ArrayList<Player>(players);
    }

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here; Bukkit's getPlayer also falls back to
        // an online player whose name starts with the given text.
        return getPlayerExact(name);
    }

    public Player getPlayerExact(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** No server-ip is set: the server listens on every address of this machine. */
    public String getIp() {
        return "";
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // op, tp and eco give are answered here, ahead of plug-in commands; eco is no Bukkit
        // server command and goes straight to the registered Economy provider.
        if (label.equals("op") && args.length == 1 && getPlayerExact(args[0]) != null) {
            getPlayerExact(args[0]).setOp(true);
            sender.sendMessage("Opped " + args[0]);
            return true;
        }
        if (label.equals("tp") && args.length >= 3 && sender instanceof Player) {
            Player p = (Player) sender;
            World world = args.length > 3 ? getWorld(args[3]) : p.getWorld();
            return p.teleport(new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
        }
        if (label.equals("eco") && args.length == 3 && args[0].equals("give")) {
            servicesManager.getRegistration(Economy.class).getProvider().depositPlayer(args[1], Double.parseDouble(args[2]));
            sender.sendMessage("Gave " + args[2] + " to " + args[1]);
            return true;
        }
        JavaPlugin plugin = pluginManager.getCommandOwner(label);
        if (plugin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // A false result is passed back as it is; Bukkit would then also send the command's
            // usage text from plugin.yml.
            return plugin.onCommand(sender, new Command(label), label, args);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }
}
