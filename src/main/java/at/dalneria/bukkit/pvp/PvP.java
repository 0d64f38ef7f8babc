/*
 * Runs the PvP plug-in. onEnable fills the static plug-in handle, opens the database and runs the
 * table script, picks up an economy provider, registers the event listeners and the shop, and
 * starts the stats web server; onDisable stops that server. onCommand turns /pvp and /pvpset
 * arguments into one command object and the permission it checks, and falls back to help. The
 * public lists and maps, keyed by player name, hold who is fighting or watching and what to hand
 * back on leaving; joining fills them, leaveArena empties them, and the listeners read them. The
 * remaining methods build kits, menu items, scoreboards and explosion damage for players in
 * arenas.
 */
package at.dalneria.bukkit.pvp;

import at.dalneria.bukkit.pvp.api.PvPAPI;
import at.dalneria.bukkit.pvp.api.PvPPlayer;
import at.dalneria.bukkit.pvp.commands.CommandBase;
import at.dalneria.bukkit.pvp.commands.CommandDeleteStat;
import at.dalneria.bukkit.pvp.commands.CommandDump;
import at.dalneria.bukkit.pvp.commands.CommandHelp;
import at.dalneria.bukkit.pvp.commands.CommandInvite;
import at.dalneria.bukkit.pvp.commands.CommandJoin;
import at.dalneria.bukkit.pvp.commands.CommandKit;
import at.dalneria.bukkit.pvp.commands.CommandLeave;
import at.dalneria.bukkit.pvp.commands.CommandReload;
import at.dalneria.bukkit.pvp.commands.CommandResetStats;
import at.dalneria.bukkit.pvp.commands.CommandSet;
import at.dalneria.bukkit.pvp.commands.CommandSetLang;
import at.dalneria.bukkit.pvp.commands.CommandSpectate;
import at.dalneria.bukkit.pvp.events.AsyncPlayerChatEvent;
import at.dalneria.bukkit.pvp.events.BlockBreakEvent;
import at.dalneria.bukkit.pvp.events.InventoryClickEvent;
import at.dalneria.bukkit.pvp.events.InventoryOpenEvent;
import at.dalneria.bukkit.pvp.events.PlayerCommandPreprocessEvent;
import at.dalneria.bukkit.pvp.events.PlayerDeathEvent;
import at.dalneria.bukkit.pvp.events.PlayerInteractEvent;
import at.dalneria.bukkit.pvp.events.PlayerItemDrop;
import at.dalneria.bukkit.pvp.events.PlayerLeaveEvent;
import at.dalneria.bukkit.pvp.events.PlayerMoveEvent;
import at.dalneria.bukkit.pvp.events.PlayerRespawnEvent;
import at.dalneria.bukkit.pvp.events.PlayerTeleportEvent;
import at.dalneria.bukkit.pvp.events.ProjectileHitEvent;
import at.dalneria.bukkit.pvp.events.SignChangeEvent;
import at.dalneria.bukkit.pvp.utils.Arena;
import at.dalneria.bukkit.pvp.utils.CancelableTaskScheduler;
import at.dalneria.bukkit.pvp.utils.DatabaseConfig;
import at.dalneria.bukkit.pvp.utils.IOUtils;
import at.dalneria.bukkit.pvp.utils.Message;
import at.dalneria.bukkit.pvp.utils.StatsConfig;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * The main class the server loads by plugin.yml: commands, the players' arena state and the
 * services (database, economy, listeners, web server) it starts.
 */
public class PvP extends JavaPlugin {

    /**
     * Stays null when no Economy provider is registered at the moment onEnable runs; the tests
     * deposit and read balances through it directly.
     */
    public static Economy economy = null;

    /**
     * These static handles are filled in onEnable; until the plug-in is enabled their getters
     * return null.
     */
    private static PvP plugin = null;
    private static PvPAPI api = null;
    private static DatabaseConfig database = null;

    /**
     * Put in front of the plug-in's chat replies; the tests compare whole messages against it, so
     * changing it changes every expected text.
     */
    public String chatPrefix = ChatColor.GOLD + "[PvP] ";
    // A sign line holds 15 characters.
    public String joinSignPrefix = ChatColor.DARK_RED + "[PvP]";

    // Player names in an arena, watching one, and allowed one teleport across worlds
    public List<String> ingame = new ArrayList<String>();
    public List<String> spectating = new ArrayList<String>();
    public List<String> allowtp = new ArrayList<String>();

    /**
     * Holds the arena id each player last entered, by name; leaveArena deliberately leaves this
     * entry in place.
     */
    public HashMap<String, Integer> lastArena = new HashMap<String, Integer>();
    /**
     * Holds where the player stood before joining; leaveArena removes the entry and teleports the
     * player back there.
     */
    public HashMap<String, Location> lastPosBeforeJoin = new HashMap<String, Location>();
    /**
     * Holds the inventory contents saved at join time, which leaveArena puts back after clearing
     * the arena items.
     */
    public HashMap<String, ItemStack[]> lastInvBeforeJoin = new HashMap<String, ItemStack[]>();
    /**
     * Holds the repeating machine-bow shooter for each player; leaveArena removes and cancels it,
     * so a player who has left stops firing.
     */
    public HashMap<String, CancelableTaskScheduler> machineBowTask = new HashMap<String, CancelableTaskScheduler>();

    private Webserver webserver = null;

    public static PvP getPlugin() {
        return plugin;
    }

    public static PvPAPI getAPI() {
        return api;
    }

    public static DatabaseConfig getPvPDatabase() {
        return database;
    }

    @Override
    public void onEnable() {
        // Assigned first, so getPlugin() already returns this instance while the database, API,
        // listeners and shop below are being constructed.
        plugin = this;
        // Writes the bundled config.yml into the data folder only if no such file exists there
        // yet.
        this.saveDefaultConfig();

        // Connect the database and create the tables
        database = new DatabaseConfig();
        // Without a connection the table script is skipped and the plug-in keeps loading.
        if (database.getDatabaseConnectionState()) {
            try {
                // The whole create_queries.sql resource goes out as one query string;
                // convertReaderToString closes the reader.
                database.Query(IOUtils.convertReaderToString(this.getTextResource("create_queries.sql")));
            } catch (IOException e) {
                // A failure while reading the script is only logged, and enabling goes on.
                this.getLogger().warning(ChatColor.RED + "Error while setup the database.");
                e.printStackTrace();
            }
        }

        // getRegistration returns null when no plug-in provides Economy, and in that case economy
        // stays null.
        RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        api = new PvPAPI();

        // Every listener is registered with this plug-in as its owner, so the server drops them
        // all when the plug-in is disabled.
        Listener[] listeners = {new AsyncPlayerChatEvent(), new BlockBreakEvent(), new InventoryClickEvent(), new InventoryOpenEvent(), new PlayerCommandPreprocessEvent(), new PlayerDeathEvent(), new PlayerInteractEvent(), new PlayerItemDrop(), new PlayerLeaveEvent(), new PlayerMoveEvent(), new PlayerRespawnEvent(), new PlayerTeleportEvent(), new ProjectileHitEvent(), new SignChangeEvent()};
        for (Listener listener : listeners) {
            this.getServer().getPluginManager().registerEvents(listener, this);
        }
        // The shop is the one listener that has setupEconomy called on it before it is registered.
        Shop shop = new Shop();
        shop.setupEconomy();
        this.getServer().getPluginManager().registerEvents(shop, this);

        // Started last; onDisable stops it, and the tests check this by waiting until its port
        // refuses connections.
        webserver = new Webserver();
        webserver.Start();
    }

    @Override
    public void onDisable() {
        webserver.Stop();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments the command counts as help; the subcommand is matched lower-cased, so
        // "/pvp SPEC 1" and "/pvp spec 1" behave the same.
        String sub = args.length == 0 ? "help" : args[0].toLowerCase();
        boolean hasArgument = args.length > 1;
        // Stays null for unknown or incomplete input, which ends in help; the permission defaults
        // to pvp.admin, and only the join branch and the player subcommands lower it.
        CommandBase command = null;
        String permission = "pvp.admin";

        if (cmd.getName().equalsIgnoreCase("pvpset")) {
            // /pvpset needs at least one argument, and "spec" needs a second one: "/pvpset 2" and
            // "/pvpset spec 2" reach CommandSet, while "/pvpset" and "/pvpset spec" fall through
            // to help.
            if (args.length > 0 && (hasArgument || !sub.equals("spec"))) {
                command = new CommandSet();
            }
        } else if (sub.matches("[0-9]+")) {
            // Only plain digits count as an arena id, so "/pvp 12" joins arena 12, but "/pvp -1"
            // or "/pvp 1a" shows help.
            command = new CommandJoin();
            permission = "pvp.user";
        } else if (sub.equals("l") || sub.equals("spec") || sub.equals("kit") || sub.equals("invite")) {
            permission = "pvp.user";
            if (sub.equals("l")) {
                command = new CommandLeave();
            } else if (hasArgument) {
                command = sub.equals("spec") ? new CommandSpectate() : sub.equals("kit") ? new CommandKit() : new CommandInvite();
            }
        } else if (sub.equals("reload")) {
            command = new CommandReload();
        } else if (sub.equals("resetstats")) {
            command = new CommandResetStats();
        } else if (sub.equals("dump")) {
            command = new CommandDump();
        } else if (hasArgument && sub.equals("setlang")) {
            command = new CommandSetLang();
        } else if (hasArgument && sub.equals("deletestat")) {
            command = new CommandDeleteStat();
        }

        if (command == null) {
            // Help lists only what the sender may use
            new CommandHelp().execute(sender, cmd, label, args);
        } else {
            // The command does its own permission check with the value passed here; in this call
            // the permission comes before the label, unlike the help call above.
            command.execute(sender, cmd, permission, label, args);
        }
        // Always returns true, so the server never prints the command's usage text; every reply
        // comes from the command objects.
        return true;
    }

    public void teleportToArena(Player p, int arenaId, boolean showJoinMessage) {
        // A fresh Arena object is built from the id on every call.
        new Arena(arenaId).Teleport(p, showJoinMessage);
    }

    // Slot 22 leaves the arena, slot 23 leaves and watches it (see events/InventoryClickEvent)
    public void giveBattleItems(Player p) {
        // Clears everything first, so whatever the player carried must already be saved in
        // lastInvBeforeJoin if it is to come back on leaving.
        p.getInventory().clear();
        // Setting survival also undoes spectator mode for a watcher who moves into the fight.
        p.setGameMode(GameMode.SURVIVAL);
        p.getInventory().setItem(22, new ItemStack(Material.WOOD_DOOR, 1));
        p.getInventory().setItem(23, new ItemStack(Material.EYE_OF_ENDER, 1));
    }

    // Each kit line reads "<slot> <material id> <amount>[:op] [enchantment:level ...]"; levels
    // above an enchantment's maximum stay only on items marked ":op".
    public void setupPlayer(Player p) {
        // The kit name comes from the player's chosen kit; a kit with no items list gives nothing,
        // because getStringList returns an empty list for a missing path.
        String kit = new PvPPlayer(p).getKit();
        for (String line : this.getConfig().getStringList("kits." + kit + ".items")) {
            // The line is split on runs of spaces. "4 276 2:op damage_all:9" gives slot 4, id 276,
            // amount "2:op" and one enchantment, so the result is a stack of 2 that keeps
            // DAMAGE_ALL at 9. "5 261 1 damage_all:9" is not op, so its DAMAGE_ALL is capped at
            // the maximum of 5.
            String[] parts = line.trim().split(" +");
            String[] amount = parts[2].split(":");
            boolean useOpFeature = amount.length > 1 && amount[1].equalsIgnoreCase("op");
            // A line with fewer than three fields, or a non-number where a number belongs, throws,
            // and the lines after it are not applied.
            ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(parts[1])), Integer.parseInt(amount[0]));
            for (int i = 3; i < parts.length; i++) {
                String[] enchantment = parts[i].split(":");
                // Enchantment names are looked up upper-cased, so the config may write them in any
                // case.
                Enchantment ench = Enchantment.getByName(enchantment[0].toUpperCase());
                int level = Integer.parseInt(enchantment[1]);
                // addUnsafeEnchantment lets op items go past the maximum level and lets any
                // enchantment go on any item type.
                item.addUnsafeEnchantment(ench, useOpFeature ? level : Math.min(level, ench.getMaxLevel()));
            }
            // Items land in the fixed slots the lines name and overwrite anything already there,
            // including the menu items if a kit names slot 22 or 23.
            p.getInventory().setItem(Integer.parseInt(parts[0]), item);
        }
    }

    public void leaveArena(Player p) {
        // A player in neither list is left untouched, so calling this twice, or for a bystander,
        // does nothing.
        if (!this.ingame.contains(p.getName()) && !this.spectating.contains(p.getName())) {
            return;
        }
        this.ingame.remove(p.getName());
        this.spectating.remove(p.getName());

        // remove returns a task only if one was running; cancelling it stops any further
        // machine-bow shots.
        CancelableTaskScheduler task = this.machineBowTask.remove(p.getName());
        if (task != null) {
            task.Cancel();
        }

        // lastArena stays: leaving to watch reads it afterwards
        Location pos = this.lastPosBeforeJoin.remove(p.getName());
        if (pos != null) {
            // The name stays in allowtp only for the length of this one teleport, so the teleport
            // listener lets the trip back through even across worlds.
            this.allowtp.add(p.getName());
            p.teleport(pos);
            this.allowtp.remove(p.getName());
        }

        ItemStack[] inventory = this.lastInvBeforeJoin.remove(p.getName());
        // The inventory is cleared even when nothing was saved, so arena kit items never stay with
        // a player who leaves.
        p.getInventory().clear();
        if (inventory != null) {
            p.getInventory().setContents(inventory);
        }
        // Leaving always ends in survival, which also takes a spectator out of spectator mode.
        p.setGameMode(GameMode.SURVIVAL);
    }

    public void refreshScoreboard(Player p) {
        // Each call builds a new scoreboard and replaces the player's current one, so the sidebar
        // shows fresh kill and death counts, and any other scoreboard the player had is gone.
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("pvp", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(ChatColor.GOLD + "PvP");
        // The sidebar lines are named by the message texts, so switching the language changes the
        // line names.
        objective.getScore(Message.getMessage("webserver-kills")).setScore(StatsConfig.getKills(p));
        objective.getScore(Message.getMessage("webserver-deaths")).setScore(StatsConfig.getDeaths(p));
        p.setScoreboard(board);
    }

    // Damages the other players near loc; no block changes
    public void simulateExplosion(Player p, Location loc, double radius, int damage) {
        // Only players in loc's world are considered; the thrower is skipped, and the damage is
        // credited to the thrower.
        for (Player other : loc.getWorld().getPlayers()) {
            // The bound is inclusive: a player exactly radius blocks away is still hit.
            if (!other.equals(p) && other.getLocation().distance(loc) <= radius) {
                other.damage(damage, p);
            }
        }
    }

    /**
     * getTextResource is protected in JavaPlugin, and this passes it to other classes; the caller
     * must close the reader it gets.
     */
    public Reader getTextResourcePublic(String file) {
        return this.getTextResource(file);
    }
}
