// Stand-in for the Bukkit API's Player: an online player of the stand-in server. Messages are
// printed and kept; ops hold every permission. The methods below the real API's are the host's
// actions (a player moves, dies, respawns, quits, breaks, drops, clicks, edits a sign): each
// fires the event the server would.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Inventory inventory = new Inventory(40, "container.inventory");
    private final Set<String> permissions = new HashSet<String>();
    private final List<String> messages = new ArrayList<String>();
    private boolean op;
    private boolean online = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private Player killer;
    private Scoreboard scoreboard;
    private Inventory openInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
        setUniqueId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
    }

    /** Everything the player was told, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public Player getKiller() {
        return killer;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public <T extends Projectile> T launchProjectile(Class<T> type) {
        T projectile = getWorld().spawn(getLocation(), type);
        projectile.setShooter(this);
        return projectile;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inv) {
        if (!call(new InventoryOpenEvent(this, inv)).isCancelled()) {
            openInventory = inv;
        }
    }

    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public boolean teleport(Location to) {
        if (call(new PlayerTeleportEvent(this, getLocation(), to)).isCancelled()) {
            return false;
        }
        location = to;
        return true;
    }

    /**
     * Damage from another entity; at no health left the player dies, killed by a player source,
     * and the inventory is emptied.
     */
    public void damage(double amount, Entity source) {
        health -= amount;
        if (health <= 0) {
            killer = source instanceof Player ? (Player) source : null;
            List<ItemStack> drops = new ArrayList<ItemStack>();
            for (ItemStack item : inventory.getContents()) {
                if (item != null) {
                    drops.add(item);
                }
            }
            call(new PlayerDeathEvent(this, drops, name + " died"));
            inventory.clear();
        }
    }

    /** A typed line: "/..." is a command (preprocessed first), anything else is chat. */
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(this, message));
            if (!event.isCancelled()) {
                Bukkit.getServer().dispatchCommand(this, event.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(this, message));
        if (!event.isCancelled()) {
            String line = String.format(event.getFormat(), name, event.getMessage());
            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                p.sendMessage(line);
            }
        }
    }

    public void move(Location to) {
        Location from = getLocation();
        if (!call(new PlayerMoveEvent(this, from, to)).isCancelled() && getLocation() == from) {
            location = to;
        }
    }

    public void respawn() {
        health = 20;
        location = call(new PlayerRespawnEvent(this, getWorld().getSpawnLocation())).getRespawnLocation();
    }

    public void quit() {
        call(new PlayerQuitEvent(this));
        online = false;
        Bukkit.getServer().removePlayer(this);
    }

    public void breakBlock(Block block) {
        if (!call(new BlockBreakEvent(block, this)).isCancelled()) {
            block.setType(Material.AIR);
        }
    }

    public void dropItemInHand() {
        if (!call(new PlayerDropItemEvent(this)).isCancelled()) {
            inventory.setItem(0, null);
        }
    }

    /** A click on a raw slot of the open inventory view, or of the player's own without one open. */
    public void clickSlot(int rawSlot) {
        Inventory inv = openInventory != null ? openInventory : inventory;
        // Outside the window (a negative slot) no item is clicked; below an open inventory lie the
        // player's own slots, the main rows and then the hotbar
        int own = rawSlot - inv.getSize();
        ItemStack item = rawSlot < 0 ? null : own < 0 ? inv.getItem(rawSlot) : inventory.getItem(own < 27 ? own + 9 : own - 27);
        call(new InventoryClickEvent(this, inv, rawSlot, item));
    }

    /** Writes a sign at the block, as the player's sign editor does. */
    public void editSign(Block block, String... lines) {
        SignChangeEvent event = call(new SignChangeEvent(block, this, lines.clone()));
        if (!event.isCancelled()) {
            block.setType(Material.SIGN_POST);
            Sign sign = (Sign) block.getState();
            for (int i = 0; i < lines.length; i++) {
                sign.setLine(i, event.getLine(i));
            }
        }
    }

    /** A right click on a block, or into the air for null. */
    public void rightClick(Block block) {
        call(new PlayerInteractEvent(this, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
    }

    private <E extends Event> E call(E event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
