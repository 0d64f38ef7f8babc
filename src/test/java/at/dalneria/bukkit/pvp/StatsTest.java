/*
 * Tests what a kill in arena 1 of the shared test server does: the death event and firework, the
 * reward paid through the registered Economy, the victim's return into the arena with the kit,
 * zombie mode, and the kill and death counts shown by PvPPlayer, ArenaAPI, the sidebar and the
 * stats web page on TestServer's port. Each test uses fresh players from inArena, so a count of 1
 * is this test's own, while deleteStat ends by resetting every stat.
 */
package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeNotNull;

import at.dalneria.bukkit.pvp.api.ArenaAPI;
import at.dalneria.bukkit.pvp.api.PvPPlayer;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.BeforeClass;
import org.junit.Test;

public class StatsTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    /**
     * Entities of that type in "world"; with a name, only those whose custom name equals it, so
     * count(Zombie.class, "player7") counts zombies named player7.
     */
    private static int count(Class<?> type, String name) {
        int n = 0;
        for (Entity e : world.getEntities()) {
            n += type.isInstance(e) && (name == null || name.equals(e.getCustomName())) ? 1 : 0;
        }
        return n;
    }

    /**
     * Finds the line by its shown label, the message text for id.
     */
    private static int sidebar(Player p, String id) {
        return p.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore(text(id)).getScore();
    }

    // The stats page as text, tags made single spaces; a plug-in started anew opens it a moment later
    private static String page(String host) throws Exception {
        // Retries on a refused connection every 100 ms and rethrows on the 50th try, about 5 s.
        for (int tries = 1; ; tries++) {
            try (Socket s = new Socket(host, port)) {
                s.getOutputStream().write("GET / HTTP/1.0\r\n\r\n".getBytes());
                // With HTTP/1.0 the reply ends with the connection closing, and the \A delimiter
                // makes next() read it whole; runs of tags and the spaces around them become one
                // space, so <td>a</td>\n<td>1</td> reads " a 1 ".
                return new Scanner(s.getInputStream(), "UTF-8").useDelimiter("\\A").next().replaceAll("(\\s*<[^>]*>\\s*)+", " ");
            } catch (ConnectException notYet) {
                if (tries == 50) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void deathInAnArenaRewardsTheKillerAndPutsTheVictimBack() {
        // A MONITOR listener runs after handlers of the other priorities, so the stored event
        // shows their changes.
        final List<PlayerDeathEvent> deaths = new ArrayList<PlayerDeathEvent>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.MONITOR)
            void seen(PlayerDeathEvent event) {
                deaths.add(event);
            }
        }, plugin);
        Economy eco = server.getServicesManager().getRegistration(Economy.class).getProvider();
        Player killer = inArena(), victim = inArena();
        int fireworks = count(Firework.class, null);
        // Sent outside the 10 to 14 span first, so the check after ten ticks shows the plug-in
        // moved the victim back.
        victim.teleport(new Location(world, 30, 4, 30));
        victim.damage(20, killer);
        PlayerDeathEvent death = deaths.get(deaths.size() - 1);
        assertSame(victim, death.getEntity());
        assertTrue(death.getDrops().isEmpty());
        // Full health right after the hit, before any tick has run.
        assertEquals(20, victim.getHealth(), 0);
        assertEquals(fireworks + 1, count(Firework.class, null));
        assertEquals(0, count(Zombie.class, victim.getName()));
        // The killer is new and getBalance gives 0 for an unknown name, so the balance is exactly
        // one kill reward.
        assertEquals(plugin.getConfig().getDouble("rewards.kill"), eco.getBalance(killer.getName()), 0.001);
        ticks(10);
        Location at = victim.getLocation();
        assertTrue(at.getX() >= 10 && at.getX() <= 14 && at.getZ() >= 10 && at.getZ() <= 14);
        assertEquals(Material.IRON_SWORD, victim.getInventory().getItem(0).getType());
        assertEquals(Material.WOOD_DOOR, victim.getInventory().getItem(22).getType());

        // Saved and restored in finally, so later tests see the configured zombie-mode.
        boolean zombies = plugin.getConfig().getBoolean("zombie-mode");
        plugin.getConfig().set("zombie-mode", true);
        try {
            victim = inArena();
            victim.damage(20, inArena());
            assertEquals(1, count(Zombie.class, victim.getName()));
        } finally {
            plugin.getConfig().set("zombie-mode", zombies);
            ticks(10);
        }
    }

    @Test
    public void killsAndDeathsShowThroughApiScoreboardAndWebPage() throws Exception {
        Player killer = inArena(), victim = inArena();
        victim.damage(20, killer);
        ticks(10);
        ArenaAPI arena = new ArenaAPI(1);
        assertEquals(1, new PvPPlayer(killer).getKills());
        assertEquals(1, new PvPPlayer(victim).getDeaths());
        assertEquals(1, arena.getKills(killer));
        assertEquals(1, arena.getDeaths(victim));
        assertEquals(1, sidebar(killer, "webserver-kills"));
        assertEquals(1, sidebar(victim, "webserver-deaths"));
        String page = page("127.0.0.1");
        // Rows read as uuid, kills and deaths between single spaces once tags are replaced.
        assertTrue(page.contains(" " + killer.getUniqueId() + " 1 0 "));
        assertTrue(page.contains(" " + victim.getUniqueId() + " 0 1 "));
        // With no server-ip set, the page answers on the machine's other addresses too
        InetAddress other = null;
        // Takes the last non-loopback IPv4 address found; with none, assumeNotNull skips the check
        // instead of failing it.
        for (NetworkInterface card : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(card.getInetAddresses())) {
                other = address instanceof Inet4Address && !address.isLoopbackAddress() ? address : other;
            }
        }
        assumeNotNull(other);
        assertEquals(page, page(other.getHostAddress()));
    }

    @Test
    public void deleteStatRemovesOnePlayerAndResetStatsAll() throws Exception {
        Player killer = inArena(), victim = inArena(), admin = player("pvp.admin");
        victim.damage(20, killer);
        ticks(10);
        admin.chat("/pvp deletestat " + killer.getUniqueId());
        // Only the killer's stats go; the victim's death stays.
        assertEquals(0, new PvPPlayer(killer).getKills());
        assertEquals(1, new PvPPlayer(victim).getDeaths());
        assertFalse(page("127.0.0.1").contains(killer.getUniqueId().toString()));
        admin.chat("/pvp resetstats");
        assertEquals(0, new PvPPlayer(victim).getDeaths());
        // No row is left after the table's header
        assertTrue(page("127.0.0.1").endsWith(text("webserver-deaths") + " "));

        // The older stats by player name keep what is saved until they are reset
        PvPStats older = new PvPStats();
        // Saved and loaded by name, not by UUID.
        older.saveStats(new PvPStat(victim.getName(), 3, 2));
        assertEquals(3, older.loadStats(victim.getName()).Kills);
        older.resetAllStats();
        assertEquals(0, older.loadStats(victim.getName()).Kills);
    }
}
