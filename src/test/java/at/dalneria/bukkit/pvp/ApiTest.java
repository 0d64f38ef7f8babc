/*
 * Tests the public API classes against a test server that is started once for the class. The cases
 * cover the shop's buy and take-back clicks, ArenaAPI creating an arena from a selection and
 * sending players and watchers there, PvPPlayer's kit lookup, PvPKitItem lines feeding
 * setupPlayer, Party membership, and the plug-in's start and stop. The tests share the running
 * plug-in, its config and the balances, so a test that changes them affects later reads unless it
 * undoes the change.
 */
package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;

import at.dalneria.bukkit.pvp.api.ArenaAPI;
import at.dalneria.bukkit.pvp.api.PvPKitItem;
import at.dalneria.bukkit.pvp.api.PvPPlayer;
import at.dalneria.bukkit.pvp.core.objects.Party;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class ApiTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    @Test
    public void shopSellsOneTierForMoneyAndGlassTakesAllBack() {
        Player p = player();
        new Shop().open(p);
        assertEquals("PvP-Shop", p.getOpenInventory().getName());
        // Without money, clicking tier 1 grants nothing, but it still closes the window.
        p.clickSlot(0);
        assertFalse(p.hasPermission("pvp.shop.1"));
        assertNull(p.getOpenInventory());

        // 190 is enough for tier 1, which costs 100 and leaves 90.
        PvP.economy.depositPlayer(p, 190);
        // A click outside the window, or on the player's own axe below the shop, sells nothing
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_AXE, 1));
        new Shop().open(p);
        p.clickSlot(-999);
        assertNull(p.getOpenInventory());
        new Shop().open(p);
        // Raw slot 36 is the first hotbar slot: 9 shop slots come first, then 27 storage slots,
        // then the hotbar where the axe sits.
        p.clickSlot(9 + 27);
        assertEquals(190, PvP.economy.getBalance(p.getName()), 0);
        new Shop().open(p);
        p.clickSlot(0);
        assertTrue(p.hasPermission("pvp.shop.1"));
        assertEquals(90, PvP.economy.getBalance(p.getName()), 0);
        new Shop().open(p);
        // Buying tier 2 replaces the tier 1 permission instead of adding to it.
        p.clickSlot(1);
        assertTrue(p.hasPermission("pvp.shop.2"));
        assertFalse(p.hasPermission("pvp.shop.1"));
        new Shop().open(p);
        // Slot 3 takes the bought tier away; starting from 90 before tier 2, the balance ends at
        // 10.
        p.clickSlot(3);
        assertFalse(p.hasPermission("pvp.shop.2"));
        assertEquals(10, PvP.economy.getBalance(p.getName()), 0);
    }

    @Test
    public void arenaApiRunsThroughTheArenaFile() {
        // Arena 3 is set from a one-block selection, so any teleport into it must land at x -5.
        ArenaAPI api = new ArenaAPI(3);
        api.createArena(new Selection(new Location(world, -5, 4, -5), new Location(world, -5, 4, -5)));
        assertSame(world, api.getWorld());
        assertEquals("world", api.getMultiverseWorld().getName());
        Player p = player();
        api.telelportPlayer(p);
        assertEquals(-5, p.getLocation().getX(), 0);
        assertTrue(said(p).contains(text("notify-entered")));

        p.teleport(new Location(world, 7, 9, 7));
        // The spawn is saved from p's current spot at (7, 9, 7); a fresh ArenaAPI that reads y 9
        // shows it was stored, not just kept in the object.
        api.setSpectatorSpawn(p);
        assertEquals(9, new ArenaAPI(3).getSpecateSpawn().getY(), 0);
        Player watcher = player();
        api.spectateArena(watcher);
        assertEquals(7, watcher.getLocation().getX(), 0);
    }

    @Test
    public void pvpPlayerTellsTheChosenKitAndReachesPluginAndApi() {
        Player p = player("pvp.user");
        PvPPlayer pvpPlayer = new PvPPlayer(p.getName());
        // With no kit-players entry, the player gets the standard kit.
        assertEquals("standard", pvpPlayer.getKit());
        // getKit reads the config on each call, so a change made after construction shows at once;
        // the entry is keyed by UUID, although the object was built from the name.
        plugin.getConfig().set("kit-players." + p.getUniqueId(), "warrior");
        assertEquals("warrior", pvpPlayer.getKit());
        assertSame(plugin, pvpPlayer.getPlugin());
        assertSame(PvP.getAPI(), pvpPlayer.getAPI());
    }

    @Test
    public void kitItemLineIsTheLineThePlayerGetsTheKitFrom() {
        HashMap<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
        enchantments.put(Enchantment.DAMAGE_ALL, 9);
        String op = new PvPKitItem(Material.DIAMOND_SWORD, 4, 2, true, enchantments).get();
        String plain = new PvPKitItem(Material.BOW, 5, 1, false, enchantments).get();
        // get() renders the kit line with a leading " - " list marker; op items carry ":op" after
        // the amount, and 276 and 261 are the ids the materials are looked up by.
        assertEquals(" - 4 276 2:op damage_all:9", op);
        assertEquals(" - 5 261 1 damage_all:9", plain);

        // substring(3) drops the " - " marker and leaves the raw lines that setupPlayer parses.
        plugin.getConfig().set("kits.test.items", Arrays.asList(op.substring(3), plain.substring(3)));
        Player p = player();
        plugin.getConfig().set("kit-players." + p.getUniqueId(), "test");
        plugin.setupPlayer(p);
        // The test kit is removed again before the checks, so later tests do not see it.
        plugin.getConfig().set("kits.test", null);
        ItemStack sword = p.getInventory().getItem(4);
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        assertEquals(2, sword.getAmount());
        assertEquals(9, sword.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        // The bow's level 9 is not op, so it is capped to DAMAGE_ALL's maximum of 5.
        assertEquals(5, p.getInventory().getItem(5).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
    }

    @Test
    public void partyHoldsItsAdmin() {
        Player admin = player();
        Party.createParty(admin);
        // A new Party object still sees the admin, so membership lives outside any one Party
        // instance.
        assertTrue(new Party().isPlayerInParty(admin));
        assertFalse(new Party().isPlayerInParty(player()));
    }

    @Test
    public void startJoinsTheServicesAndStopClosesTheStatsPage() throws Exception {
        assertNotNull(PvP.getPvPDatabase());
        assertNotNull(PvP.getAPI());
        assertSame(server.getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class).getProvider(), PvP.economy);
        // Disabling runs onDisable, which stops the web server.
        server.getPluginManager().disablePlugin(plugin);
        try {
            // Refused once the accept loop has woken from the closed socket and let go of the port
            for (int tries = 1; ; tries++) {
                // Allows up to 50 tries, 100 ms apart, about five seconds in all, before failing.
                assertTrue("the stats page still answers", tries <= 50);
                // A connection that succeeds means the server still listens; the empty block
                // closes it, and the loop tries again.
                try (Socket page = new Socket("127.0.0.1", port)) {
                } catch (ConnectException stopped) {
                    break;
                } catch (SocketException closing) {
                }
                Thread.sleep(100);
            }
        } finally {
            // The plug-in is re-enabled even on failure, because the other tests share it.
            server.getPluginManager().enablePlugin(plugin);
        }
    }
}
