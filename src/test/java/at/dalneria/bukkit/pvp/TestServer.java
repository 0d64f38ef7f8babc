package at.dalneria.bukkit.pvp;

import static org.junit.Assert.assertTrue;

import at.dalneria.bukkit.pvp.utils.Arena;
import at.dalneria.bukkit.pvp.utils.Message;

import com.sk89q.worldedit.bukkit.selections.Selection;

import host.ConsoleHost;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The stand-in server, started once for all tests with the plug-in from the build's classes, its
 * web page on a free port of this machine. Arena 1 spans x and z 10 to 14 of "world" and is
 * watched from (20, 4, 20); "nether" is a second world.
 */
public final class TestServer {
    public static int port;
    public static Server server;
    public static PvP plugin;
    public static World world;
    private static int players = 0;

    public static synchronized PvP start() throws Exception {
        if (plugin == null) {
            File folder = Files.createTempDirectory("pvp-test").toFile();
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            new File(folder, "PvP").mkdirs();
            Files.write(new File(folder, "PvP/config.yml").toPath(), ("webserver:\n  port: " + port + "\n").getBytes(StandardCharsets.UTF_8));
            server = ConsoleHost.boot(folder, TestServer.class.getClassLoader());
            plugin = PvP.getPlugin();
            world = server.getWorld("world");
            server.createWorld("nether");
            new Arena(1).CreateArena(new Selection(new Location(world, 10, 4, 10), new Location(world, 14, 4, 14)));
            Player admin = player();
            admin.teleport(new Location(world, 20, 4, 20));
            new Arena(1).SetSpecSpawn(admin);
        }
        return plugin;
    }

    /** A new player at the world's spawn with those permissions. */
    public static Player player(String... permissions) {
        Player p = server.addPlayer("player" + (++players));
        for (String permission : permissions) {
            p.addPermission(permission);
        }
        return p;
    }

    /** A player who typed "/pvp 1" and is in arena 1 with the kit. */
    public static Player inArena(String... permissions) {
        Player p = player(permissions);
        p.addPermission("pvp.user");
        p.chat("/pvp 1");
        ticks(10);
        return p;
    }

    /** On the ground of arena 1, x and z 10 to 14. */
    public static void assertInArena1(Player p) {
        Location at = p.getLocation();
        assertTrue(at.toString(), at.getWorld() == world && at.getX() >= 10 && at.getX() <= 14 && at.getZ() >= 10 && at.getZ() <= 14 && at.getY() == 4);
    }

    public static void ticks(int ticks) {
        server.getScheduler().runTicks(ticks);
    }

    public static String said(Player p) {
        return String.join("\n", p.getMessages());
    }

    public static String text(String id) {
        return Message.getMessage(id);
    }
}
