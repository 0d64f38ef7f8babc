// Stand-in for the Minecraft server's start: makes a world, registers Vault's economy and
// permissions, adds WorldEdit and Multiverse-Core, then loads and enables the plug-in.
// Run with the plug-in jar as argument, it reads lines "<player> <text>" from standard input:
// the player (joining when new) types the text, "/..." being a command and anything else chat;
// the server then runs one second (20 ticks).
package host;

import com.onarandombox.MultiverseCore.MultiverseCore;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleHost {
    private ConsoleHost() {
    }

    /** A server with the world "world" whose plug-ins live in pluginsFolder; the plug-in is enabled. */
    public static Server boot(File pluginsFolder, ClassLoader pluginLoader) throws ReflectiveOperationException {
        Server server = new Server(pluginsFolder);
        server.createWorld("world");
        server.getServicesManager().register(Economy.class, new Economy());
        server.getServicesManager().register(Permission.class, new Permission());
        PluginManager manager = server.getPluginManager();
        ClassLoader own = ConsoleHost.class.getClassLoader();
        manager.addPlugin(new WorldEditPlugin(), "WorldEdit", own, "/pos1", "/pos2");
        manager.addPlugin(new MultiverseCore(), "Multiverse-Core", own);
        manager.enablePlugin(manager.loadPlugin(pluginLoader));
        return server;
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleHost.class.getClassLoader());
        Server server = boot(new File("plugins"), loader);
        JavaPlugin plugin = server.getPluginManager().getPlugin("PvP");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length < 2) {
                continue;
            }
            Player player = server.getPlayerExact(parts[0]);
            player = player != null ? player : server.addPlayer(parts[0]);
            player.chat(parts[1]);
            server.getScheduler().runTicks(20);
        }
        server.getPluginManager().disablePlugin(plugin);
        System.exit(0);
    }
}
