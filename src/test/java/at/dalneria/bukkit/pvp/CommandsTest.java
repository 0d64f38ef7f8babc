/*
 * Runs /pvp and /pvpset as simulated players and as a console sender, and checks what the commands
 * say, change and save. The cases cover help filtering, permission and console refusal, join and
 * leave with the saved position and inventory, random arena teleports, spectating, kit buying,
 * invites, language switching, the dump list and arena creation from a selection. Several tests
 * write config.yml, language files or arena files in the data folder and read them back from disk
 * to prove the change was saved, and they restore shared settings that later tests depend on.
 */
package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;

import at.dalneria.bukkit.pvp.api.PvPPlayer;
import at.dalneria.bukkit.pvp.utils.ConfigFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandsTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    @Test
    public void helpListsTheLinesThePlayerMayUse() {
        Player user = player("pvp.user");
        user.chat("/pvp help");
        // A pvp.user player sees the player lines but no admin ones.
        assertTrue(said(user).contains("/pvp l - " + text("help.commands.leave")));
        assertFalse(said(user).contains("/pvp reload"));

        Player admin = player("pvp.admin");
        admin.chat("/pvp");
        assertTrue(said(admin).contains("/pvp reload - " + text("help.commands.reload")));
        assertTrue(said(admin).contains("/pvpset <Arena-ID> - " + text("help.commands.set.main")));
        // An admin without pvp.user does not see the leave line, so help filters by each
        // permission, not by rank.
        assertFalse(said(admin).contains("/pvp l - "));
        // No help line may contain the text null.
        assertFalse(said(admin).contains("null"));
    }

    @Test
    public void commandsCheckPermissionAndRefuseTheConsole() {
        Player user = player("pvp.user");
        user.chat("/pvp dump");
        // The refusal comes before anything else: the very first message is the no-perm text.
        assertEquals(plugin.chatPrefix + text("general.no-perm"), user.getMessages().get(0));
        Player all = player("pvp.*");
        // The pvp.* wildcard grants the admin command.
        all.chat("/pvp dump");
        assertTrue(said(all).contains("PvP-List-Dump"));

        final List<String> told = new ArrayList<String>();
        // A minimal sender that holds every permission and records what it is told.
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                told.add(message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }

            public String getName() {
                return "CONSOLE";
            }
        };
        // Even with every permission, the console is refused for /pvp l because it is not a
        // player.
        server.dispatchCommand(console, "pvp l");
        assertEquals(plugin.chatPrefix + text("general.no-player"), told.get(0));
    }

    @Test
    public void joinKeepsPositionAndInventoryAndPutsThePlayerIntoTheArena() {
        Player p = player("pvp.user");
        Location before = p.getLocation();
        p.getInventory().setItem(5, new ItemStack(Material.DIAMOND_BLOCK, 3));
        p.chat("/pvp 1");
        ticks(10);
        assertTrue(plugin.ingame.contains(p.getName()));
        assertEquals(Integer.valueOf(1), plugin.lastArena.get(p.getName()));
        // assertSame shows that the very Location object from before joining is kept, and later
        // teleported back to.
        assertSame(before, plugin.lastPosBeforeJoin.get(p.getName()));
        assertEquals(Material.DIAMOND_BLOCK, plugin.lastInvBeforeJoin.get(p.getName())[5].getType());
        assertInArena1(p);
        // The player's own items are cleared, and the kit goes in instead.
        assertNull(p.getInventory().getItem(5));
        assertEquals(Material.IRON_SWORD, p.getInventory().getItem(0).getType());
        assertNotNull(p.getInventory().getItem(22));
        assertNotNull(p.getInventory().getItem(23));
        assertEquals(6000, world.getTime());
        assertTrue(said(p).contains(text("notify-entered")));

        p.chat("/pvp l");
        assertFalse(plugin.ingame.contains(p.getName()));
        // Leaving restores the position and the saved stack of three, removes the kit sword and
        // sets survival.
        assertSame(before, p.getLocation());
        assertEquals(3, p.getInventory().getItem(5).getAmount());
        assertNull(p.getInventory().getItem(0));
        assertEquals(GameMode.SURVIVAL, p.getGameMode());
    }

    @Test
    public void teleportLandsOnTheGroundAnywhereInsideTheBoundsBothIncluded() {
        Player p = player();
        boolean low = false;
        boolean high = false;
        // Arena 1 spans x 10 to 14, and across 60 random teleports both ends must come up, which
        // shows the bounds are inclusive. If each of the five values is equally likely, the chance
        // of missing an end is about 2 × (4/5)^60, roughly 3 in a million.
        for (int i = 0; i < 60; i++) {
            plugin.teleportToArena(p, 1, false);
            assertInArena1(p);
            low |= p.getLocation().getX() == 10;
            high |= p.getLocation().getX() == 14;
        }
        assertTrue(low && high);
        // A stone block at (12, 4, 12) must lift any landing there to y 5, on top of it; the block
        // is removed afterwards.
        world.getBlockAt(12, 4, 12).setType(Material.STONE);
        Player q = player();
        for (int i = 0; i < 60; i++) {
            plugin.teleportToArena(q, 1, false);
            if (q.getLocation().getX() == 12 && q.getLocation().getZ() == 12) {
                assertEquals(5, q.getLocation().getY(), 0);
            }
        }
        world.getBlockAt(12, 4, 12).setType(Material.AIR);
    }

    @Test
    public void spectateSendsThePlayerToTheSpectatorSpawn() {
        Player p = player("pvp.user");
        p.chat("/pvp spec 1");
        ticks(10);
        // The spectator spawn of arena 1 is at x 20.
        assertEquals(20, p.getLocation().getX(), 0);
        assertEquals(GameMode.SPECTATOR, p.getGameMode());
        assertTrue(plugin.spectating.contains(p.getName()));
        p.chat("/pvp l");
        assertFalse(plugin.spectating.contains(p.getName()));
        assertEquals(GameMode.SURVIVAL, p.getGameMode());
    }

    @Test
    public void kitIsChosenBoughtOrRefused() throws Exception {
        Economy eco = PvP.economy;
        Player p = player("pvp.user");
        String key = "kit-players." + p.getUniqueId();
        p.chat("/pvp kit warrior");
        // Without money the purchase is refused, and no choice is saved.
        assertTrue(said(p).endsWith(text("kit.not-enough-money")));
        assertNull(plugin.getConfig().getString(key));

        // Warrior costs 100, so 150 becomes 50.
        eco.depositPlayer(p, 150);
        p.chat("/pvp kit warrior");
        assertTrue(said(p).endsWith(text("kit.bought")));
        assertEquals(50, eco.getBalance(p.getName()), 0);
        // The choice is read straight from config.yml on disk, which shows the purchase was saved
        // and not just set in memory.
        assertEquals("warrior", YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml")).getString(key));

        // A page request reloads config.yml from disk
        p.chat("/pvp kit standard");
        plugin.reloadConfig();
        assertEquals("standard", new PvPPlayer(p).getKit());
        // Switching back to warrior after standard costs nothing more and the balance stays 50, so
        // a kit the player owns is not charged again.
        p.chat("/pvp kit warrior");
        plugin.reloadConfig();
        assertEquals("warrior", new PvPPlayer(p).getKit());
        assertEquals(50, eco.getBalance(p.getName()), 0);

        p.chat("/pvp kit nothing");
        assertTrue(said(p).endsWith(text("kit.not-existing")));
        // A kit with buyable set to false is refused; the test kit is removed right after, so it
        // does not linger.
        plugin.getConfig().set("kits.closed.buyable", false);
        p.chat("/pvp kit closed");
        plugin.getConfig().set("kits.closed", null);
        assertTrue(said(p).endsWith(text("kit.currently-not-buyable")));
    }

    @Test
    public void inviteTellsBothOrThatThePlayerIsNotOnline() {
        Player p = player("pvp.user");
        Player friend = player();
        p.chat("/pvp invite " + friend.getName());
        // {PLAYER} is replaced with the other player's name in each message.
        assertTrue(said(friend).endsWith(text("invite.invited").replace("{PLAYER}", p.getName())));
        assertTrue(said(p).endsWith(text("invite.inviteor").replace("{PLAYER}", friend.getName())));
        p.chat("/pvp invite nobody");
        // An unknown name gets the not-online reply.
        assertTrue(said(p).endsWith(text("invite.notonline")));
    }

    @Test
    public void setlangTakesTheMessagesOfThatLanguage() throws Exception {
        Player admin = player("pvp.admin", "pvp.user");
        try {
            admin.chat("/pvp setlang de");
            assertEquals("de", plugin.getConfig().getString("lang"));
            File de = new File(plugin.getDataFolder(), "messages/de.yml");
            // The language file is edited on disk after the switch, and help shows the edit, so
            // the messages are read from that file.
            Files.write(de.toPath(), new String(Files.readAllBytes(de.toPath()), "UTF-8").replace(text("help.commands.leave"), "Arena verlassen").getBytes("UTF-8"));
            admin.chat("/pvp help");
            assertTrue(said(admin).contains("/pvp l - Arena verlassen"));
            // A template with letters beyond ASCII is copied as it is
            File umlauts = new ConfigFile("umlauts", "umlauts").getFile();
            assertEquals("text: Gr\u00fc\u00dfe\n", new String(Files.readAllBytes(umlauts.toPath()), "UTF-8"));
        } finally {
            // Switching back to en in the finally block keeps later tests on the English texts.
            admin.chat("/pvp setlang en");
        }
    }

    @Test
    public void dumpListsPlayersAndSpectatorsWithTheirArena() {
        Player fighter = inArena();
        Player watcher = player("pvp.user");
        watcher.chat("/pvp spec 1");
        ticks(10);
        Player admin = player("pvp.admin");
        admin.chat("/pvp dump");
        String dump = said(admin);
        // Fighters are listed with their arena before the Spectators heading, and watchers after
        // it.
        assertTrue(dump.indexOf(fighter.getName() + " (Arena: 1") < dump.indexOf("Spectators"));
        assertTrue(dump.indexOf(watcher.getName() + " (Arena: ") > dump.indexOf("Spectators"));
    }

    @Test
    public void pvpsetCreatesArenasFromTheSelection() {
        Player admin = player("pvp.admin");
        // Without a WorldEdit selection, the first /pvpset 2 hands out the selection axe instead
        // of creating the arena.
        admin.chat("/pvpset 2");
        assertTrue(said(admin).contains(text("admin.set.gaveweaxe")));
        // pos1 is taken where the admin stands, and pos2 after the teleport to (30, 4, 40).
        admin.chat("//pos1");
        admin.chat("/tp 30 4 40");
        admin.chat("//pos2");
        admin.chat("/pvpset 2");
        assertTrue(said(admin).endsWith(text("admin.set.arenacreated")));
        YamlConfiguration arena = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "arenas/2.yml"));
        // For this selection the arena file stores x1 30, x2 0 and z1 40.
        assertEquals(30, arena.getInt("arena.x1"));
        assertEquals(0, arena.getInt("arena.x2"));
        assertEquals(40, arena.getInt("arena.z1"));
        admin.chat("/pvpset walls");
        assertTrue(said(admin).endsWith(text("admin.set.glassbordercreated")));
        // /pvpset spec 2 stores the admin's current x, 30, as the spectator spawn.
        admin.chat("/pvpset spec 2");
        assertEquals(30, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "arenas/2.yml")).getInt("spec.x"));
    }
}
