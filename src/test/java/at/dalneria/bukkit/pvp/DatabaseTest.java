package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import at.dalneria.bukkit.pvp.utils.Arena;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseTest {
    /**
     * The password is left last so callers append it: pvp for a working login, wrong for one that
     * must fail.
     */
    private static final String MYSQL = "enable: true\ntype: mysql\nhost: 127.0.0.1\nport: 3306\ndatabase: pvp\nusername: pvp\npassword: ";

    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        reload("enable: false\n");
    }

    // What an admin is told on "/pvp reload"; with a db.yml, the plug-in is started anew on it first
    private static String reload(String dbYml) throws Exception {
        // The file is written before the disable and enable so the plug-in reads it while
        // starting; null keeps the current set-up.
        if (dbYml != null) {
            Files.write(new File(plugin.getDataFolder(), "db.yml").toPath(), dbYml.getBytes(StandardCharsets.UTF_8));
            server.getPluginManager().disablePlugin(plugin);
            server.getPluginManager().enablePlugin(plugin);
        }
        // A new admin each call, so said() holds only this reload's replies.
        Player admin = player("pvp.admin");
        admin.chat("/pvp reload");
        return said(admin);
    }

    @Test
    public void reloadSavesAndRereadsTheConfigAndSaysOfflineWithoutDatabase() throws Exception {
        String key = "kit-players." + player().getUniqueId();
        FileConfiguration before = plugin.getConfig();
        // Changed only in memory; the checks below show reload saved it to config.yml and then
        // loaded a new config object.
        before.set(key, "warrior");
        assertTrue(reload(null).contains(text("admin.config-reloaded")));
        assertNotSame(before, plugin.getConfig());
        assertEquals("warrior", YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).getString(key));
        assertTrue(reload("enable: false\n").contains(text("admin.config-reloaded-db-offline")));
        assertTrue(reload(MYSQL + "wrong\n").contains(text("admin.config-reloaded-db-offline")));
    }

    @Test
    public void killsAreRecordedInMysqlAndSqlite() throws Exception {
        // An arena in a world whose name holds a quote, as world folders may
        World other = server.createWorld("Bob's world");
        // Arena 5 sits in the quoted world so the row's World column shows whether the name is
        // kept intact.
        new Arena(5).CreateArena(new Selection(new Location(other, 0, 4, 0), new Location(other, 2, 4, 2)));
        String[][] databases = {{MYSQL + "pvp\n", "jdbc:mariadb://127.0.0.1:3306/pvp"}, {"enable: true\ntype: sqlite\n", "jdbc:sqlite:" + new File(plugin.getDataFolder(), "pvp.db").getAbsolutePath()}};
        for (String[] database : databases) {
            assertTrue(database[0], reload(database[0]).contains(text("admin.config-reloaded-db-online")));
            try (Connection db = DriverManager.getConnection(database[1], "pvp", "pvp")) {
                // The table exists here because the enable above made it; reload(null) must then
                // create it again.
                db.createStatement().executeUpdate("DROP TABLE pvp_kills");
                reload(null);
                // Clears rows left in the database from earlier runs.
                db.createStatement().executeUpdate("DELETE FROM pvp_kills");
                Player killer = player("pvp.user"), victim = player("pvp.user");
                killer.chat("/pvp 5");
                victim.chat("/pvp 5");
                ticks(10);
                // Taken before the lethal hit, since the row should give where the victim died.
                Location at = victim.getLocation();
                victim.damage(20, killer);
                PreparedStatement select = db.prepareStatement("SELECT Killed, Killer, KillerUUID, PVPArena, World, X, Y, z FROM pvp_kills WHERE KilledUUID = ?");
                select.setString(1, victim.getUniqueId().toString());
                ResultSet row = select.executeQuery();
                // Polls every 100 ms for up to 50 tries, about 5 s, until the victim's row
                // appears.
                for (int i = 0; !row.next(); i++) {
                    assertTrue("no row within 5 s", i < 50);
                    Thread.sleep(100);
                    row = select.executeQuery();
                }
                assertEquals(victim.getName(), row.getString(1));
                assertEquals(killer.getName(), row.getString(2));
                assertEquals(killer.getUniqueId().toString(), row.getString(3));
                assertEquals(5, row.getInt(4));
                assertEquals("Bob's world", row.getString(5));
                assertEquals(at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ(), row.getInt(6) + " " + row.getInt(7) + " " + row.getInt(8));
                assertFalse(row.next());
                ticks(10);
            }
        }
    }
}
