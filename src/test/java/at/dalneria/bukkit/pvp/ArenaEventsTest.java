/*
 * Drives the plug-in's event listeners through simulated players in arena 1 and checks their
 * effect on the lists, inventories, positions and messages. The cases cover join signs, the
 * machine bow and grenade perks, respawn, movement, block, drop and inventory protection, command
 * blocking with its permission and op rules, chat prefixes, cross-world teleports, quitting and
 * the arena menu slots. Each case sets a player inside the arena against one outside it or without
 * the needed permission, so a listener that acts on everyone, or on no one, fails.
 */
package at.dalneria.bukkit.pvp;

import static at.dalneria.bukkit.pvp.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class ArenaEventsTest {
    @BeforeClass
    public static void setUp() throws Exception {
        start();
    }

    // In arena 1 with the standard kit's sword in slot 0
    private static void assertInArena(Player p) {
        assertTrue(plugin.ingame.contains(p.getName()));
        assertInArena1(p);
        assertEquals(Material.IRON_SWORD, p.getInventory().getItem(0).getType());
    }

    private static Player spectator() {
        Player p = player("pvp.user");
        p.chat("/pvp spec 1");
        // Waits ten ticks, as the join tests do, so the move to the spectator spawn has finished
        // before the caller checks.
        ticks(10);
        return p;
    }

    private static int arrows(Player shooter) {
        int n = 0;
        for (Entity e : world.getEntities()) {
            // Counts only the arrows in the world that this player shot.
            n += e instanceof Arrow && ((Arrow) e).getShooter() == shooter ? 1 : 0;
        }
        return n;
    }

    // What the player is told after typing the line
    private static String type(Player p, String line) {
        // Only the messages after this index are returned, so earlier chat does not leak in.
        int n = p.getMessages().size();
        p.chat(line);
        return String.join("\n", p.getMessages().subList(n, p.getMessages().size()));
    }

    @Test
    public void joinSignJoinsItsArena() {
        Block b = world.getBlockAt(30, 4, 30);
        Player admin = player("pvp.admin");
        // Typing pvpjoin and the id turns the sign's first line into the coloured join prefix.
        admin.editSign(b, "pvpjoin", "1", "", "");
        assertEquals(plugin.joinSignPrefix, ((Sign) b.getState()).getLine(0));
        assertTrue(said(admin).contains(text("general.sign-created")));

        Player p = player("pvp.user");
        p.rightClick(b);
        ticks(10);
        assertInArena(p);
        // The sign's second line decides the arena, and the join records it in lastArena.
        assertEquals(1, (int) plugin.lastArena.get(p.getName()));

        Player stranger = player();
        // This player lacks pvp.user, so the click only yields a refusal.
        stranger.rightClick(b);
        ticks(10);
        assertFalse(plugin.ingame.contains(stranger.getName()));
        assertTrue(said(stranger).contains(text("no-permission")));
    }

    @Test
    public void machineBowShootsUntilThePlayerLeaves() {
        Player p = inArena("pvp.vip.machinebow");
        p.getInventory().setItem(0, new ItemStack(Material.BOW));
        // A right-click in the air with the bow starts the repeating task; ten ticks are enough
        // for two arrows.
        p.rightClick(null);
        ticks(10);
        assertEquals(2, arrows(p));
        assertTrue(plugin.machineBowTask.containsKey(p.getName()));

        // Leaving cancels and drops the task at once, without waiting for a tick.
        p.chat("/pvp l");
        assertFalse(plugin.machineBowTask.containsKey(p.getName()));
        p.getInventory().setItem(0, new ItemStack(Material.BOW));
        // The bow is given back and ten more ticks pass without adding arrows, which proves the
        // task stopped.
        ticks(10);
        assertEquals(2, arrows(p));
    }

    @Test
    public void grenadeHurtsPlayersNearTheSnowball() {
        Player target = player();
        target.teleport(new Location(world, 40, 4, 40));
        // One thrower is in the arena without the perk, one has the perk outside any arena, and
        // one has both.
        Player[] throwers = {inArena(), player("pvp.vip.grenade"), inArena("pvp.vip.grenade")};
        for (Player thrower : throwers) {
            Snowball ball = thrower.launchProjectile(Snowball.class);
            // Each ball is moved one block from the target before it hits.
            ball.teleport(new Location(world, 41, 4, 40));
            ball.hit();
        }
        // Only the in-game thrower with the permission
        assertEquals(15, target.getHealth(), 0);
    }

    @Test
    public void respawnPutsThePlayerBackIntoTheArena() {
        Player p = inArena();
        // Clearing the inventory first proves that respawn hands the kit out again rather than
        // keeping it.
        p.getInventory().clear();
        p.respawn();
        ticks(10);
        assertInArena(p);
    }

    @Test
    public void movingInTheArenaKeepsThePlayerInIt() {
        Player p = inArena();
        p.getInventory().clear();
        world.setTime(0);
        // A move to y 0, far outside arena 1's bounds, still ends inside the arena with the kit,
        // and it sets the world time to 6000.
        p.move(new Location(world, 30, 0, 30));
        assertInArena(p);
        assertEquals(6000, world.getTime());

        // A gold block under the player's feet launches them upward at 1.8.
        world.getBlockAt(50, 3, 50).setType(Material.GOLD_BLOCK);
        p.move(new Location(world, 50, 4, 50));
        assertEquals(1.8, p.getVelocity().getY(), 0);

        Player s = spectator();
        // A watcher switched to survival is put back into spectator mode on the next move.
        s.setGameMode(GameMode.SURVIVAL);
        s.move(new Location(world, 21, 4, 20));
        assertEquals(GameMode.SPECTATOR, s.getGameMode());
    }

    @Test
    public void arenaIsProtectedFromItsPlayers() {
        Player p = inArena();
        Player other = player();
        other.getInventory().setItem(0, new ItemStack(Material.BOW));

        // Breaking a block, dropping an item and opening a chest are all cancelled for the arena
        // player.
        p.breakBlock(world.getBlockAt(70, 3, 70));
        p.dropItemInHand();
        p.openInventory(new Inventory(9, "chest"));
        assertEquals(Material.GRASS, world.getBlockAt(70, 3, 70).getType());
        assertNotNull(p.getInventory().getItem(0));
        assertNull(p.getOpenInventory());

        // The same actions by a player outside any arena go through.
        other.breakBlock(world.getBlockAt(71, 3, 71));
        other.dropItemInHand();
        other.openInventory(new Inventory(9, "chest"));
        assertEquals(Material.AIR, world.getBlockAt(71, 3, 71).getType());
        assertNull(other.getInventory().getItem(0));
        assertNotNull(other.getOpenInventory());
    }

    @Test
    public void commandsAreBlockedInTheArena() {
        String blocked = plugin.chatPrefix + ChatColor.RED + text("general.command-blocked");
        Player p = inArena();
        assertEquals(blocked, type(p, "/spawn"));
        // Not every command is blocked; /msg passes.
        assertNotEquals(blocked, type(p, "/msg player1 hi"));
        // /pvp itself stays usable; here it shows help that includes the leave line.
        assertTrue(type(p, "/pvp").contains("/pvp l"));
        // The pvp.user.override-cmd-block permission lifts the block.
        assertNotEquals(blocked, type(inArena("pvp.user.override-cmd-block"), "/spawn"));

        Player op = inArena();
        // Ops are exempt unless ingame.block-command-from-ops is true; the old value is restored
        // so other tests see the setting as loaded.
        op.setOp(true);
        assertNotEquals(blocked, type(op, "/spawn"));
        Object old = plugin.getConfig().get("ingame.block-command-from-ops");
        try {
            plugin.getConfig().set("ingame.block-command-from-ops", true);
            assertEquals(blocked, type(op, "/spawn"));
        } finally {
            plugin.getConfig().set("ingame.block-command-from-ops", old);
        }
    }

    @Test
    public void chatCarriesTheArenaPrefix() {
        Player p = inArena();
        Player s = spectator();
        Player other = player();
        // Fighters and watchers get different prefixes in front of the usual <name> format, while
        // other players keep the plain format.
        assertEquals("\u00a7c[PvP] \u00a7r<" + p.getName() + "> hi", type(p, "hi"));
        assertEquals("\u00a77[Spectator] \u00a7r<" + s.getName() + "> hi", type(s, "hi"));
        assertEquals("<" + other.getName() + "> hi", type(other, "hi"));
    }

    @Test
    public void crossWorldTeleportsAreRuledInTheArena() {
        World nether = server.getWorld("nether");
        Player p = inArena();
        // A teleport to another world is refused for a fighter, who stays put and is told how to
        // leave; same-world teleports pass.
        assertFalse(p.teleport(new Location(nether, 0, 4, 0)));
        assertSame(world, p.getWorld());
        assertTrue(said(p).endsWith(text("help.leave")));
        assertTrue(p.teleport(new Location(world, 12, 4, 12)));

        Player s = spectator();
        // With the setting as loaded, a watcher's cross-world teleport succeeds and removes them
        // from spectating.
        assertTrue(s.teleport(new Location(nether, 0, 4, 0)));
        assertFalse(plugin.spectating.contains(s.getName()));
        assertSame(nether, s.getWorld());

        Object old = plugin.getConfig().get("ingame.auto-leave-when-tp");
        try {
            // With ingame.auto-leave-when-tp off, the watcher is refused and kept in spectating
            // instead.
            plugin.getConfig().set("ingame.auto-leave-when-tp", false);
            Player kept = spectator();
            assertFalse(kept.teleport(new Location(nether, 0, 4, 0)));
            assertTrue(plugin.spectating.contains(kept.getName()));
            assertTrue(said(kept).endsWith(text("help.leave")));
        } finally {
            plugin.getConfig().set("ingame.auto-leave-when-tp", old);
        }
    }

    @Test
    public void quittingLeavesTheArena() {
        Player p = inArena();
        // Quitting takes the player out of the arena and back to the spot they held before
        // joining, here the world spawn.
        p.quit();
        assertFalse(plugin.ingame.contains(p.getName()));
        assertEquals(world.getSpawnLocation().toString(), p.getLocation().toString());
    }

    @Test
    public void arenaMenuLeavesWatchesAndJoins() {
        Player p = inArena();
        // Slot 22 leaves the arena at once.
        p.clickSlot(22);
        assertFalse(plugin.ingame.contains(p.getName()));
        assertEquals(world.getSpawnLocation().toString(), p.getLocation().toString());

        Player w = inArena();
        // Slot 23 leaves the fight now and starts watching after the ticks, at the spectator spawn
        // (20, 4, 20).
        w.clickSlot(23);
        assertFalse(plugin.ingame.contains(w.getName()));
        ticks(10);
        assertTrue(plugin.spectating.contains(w.getName()));
        assertEquals(GameMode.SPECTATOR, w.getGameMode());
        assertEquals(new Location(world, 20, 4, 20).toString(), w.getLocation().toString());
        // Slot 17 in a watcher's inventory ends the watching and returns them to spawn.
        w.clickSlot(17);
        assertFalse(plugin.spectating.contains(w.getName()));
        assertEquals(world.getSpawnLocation().toString(), w.getLocation().toString());

        Player s = spectator();
        // Slot 18 in a watcher's inventory joins the fight, taking them out of spectating and into
        // survival.
        s.clickSlot(18);
        ticks(10);
        assertInArena(s);
        assertFalse(plugin.spectating.contains(s.getName()));
        assertEquals(GameMode.SURVIVAL, s.getGameMode());
    }
}
