/*
 * Stores one arena's region and spectator spawn in arenas/<id>.yml under the plugin folder, and
 * uses them to place players. CreateArena and SetSpecSpawn write the values, then save and reload
 * the file. getWorld, Spectate, getSpectateLocation and Teleport read those values back, so they
 * need the writers to have run first. Teleport returns without doing anything when the stored
 * world cannot be found. Otherwise it drops the player at a random column inside the stored
 * rectangle, on top of the highest block.
 */
package at.dalneria.bukkit.pvp.utils;

import at.dalneria.bukkit.pvp.PvP;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Arena {

    // Holds the ArenaID
    private int ID = 0;
    private ConfigFile config = null;

    public Arena(int id) {
        this.ID = id;
        // The file is copied from the blank template if it does not exist yet.
        this.config = new ConfigFile("arenas" + File.separator + this.ID, "blank");
    }

    // Get the world the arena is in
    public World getWorld() {
        return Bukkit.getWorld(this.config.getConfig().getString("arena.worldname"));
    }

    // Let a player spectate the arena
    public void Spectate(Player p) {
        // Teleport player, and set spectator mode
        p.teleport(this.getSpectateLocation());
        p.setGameMode(GameMode.SPECTATOR);
    }

    public Location getSpectateLocation() {
        // Coordinates are whole block values, so the spectator lands on the corner of the block
        // the setting player stood in.
        return new Location(Bukkit.getWorld(this.config.getConfig().getString("spec.worldname")), this.config.getConfig().getInt("spec.x"), this.config.getConfig().getInt("spec.y"), this.config.getConfig().getInt("spec.z"));
    }

    // Teleport a player
    public void Teleport(Player p, boolean showJoinMessage) {
        World arenaworld = Bukkit.getServer().getWorld(this.config.getConfig().getString("arena.worldname"));
        int x1 = this.config.getConfig().getInt("arena.x1");
        int z1 = this.config.getConfig().getInt("arena.z1");
        int x2 = this.config.getConfig().getInt("arena.x2");
        int z2 = this.config.getConfig().getInt("arena.z2");

        if (arenaworld != null) {
            // Picks a value from min to max inclusive. For x1 10 and x2 4 the span is 7, so -0.5 +
            // 7 * random lies in [-0.5, 6.5), which rounds to 0..6, and x ends up in 4..10.
            int x = Math.min(x1, x2) + (int)Math.round(-0.5 + (1 + Math.abs(x1 - x2)) * Math.random());
            int z = Math.min(z1, z2) + (int)Math.round(-0.5 + (1 + Math.abs(z1 - z2)) * Math.random());
            // Height is not taken from the region; y is the highest block at the chosen column.
            int y = arenaworld.getHighestBlockYAt(x, z);
            p.teleport(new Location(arenaworld, x, y, z));
            if (showJoinMessage) {
                p.sendMessage(PvP.getPlugin().chatPrefix + Message.getMessage("notify-entered"));
            }
        }
    }

    // Set the spectator spawn
    public void SetSpecSpawn(Player p) {

        this.config.getConfig().set("spec.worldname", p.getWorld().getName());
        this.config.getConfig().set("spec.x", p.getLocation().getBlockX());
        this.config.getConfig().set("spec.y", p.getLocation().getBlockY());
        this.config.getConfig().set("spec.z", p.getLocation().getBlockZ());
        this.config.saveConfig();
        this.config.reloadConfig();
    }

    // Create & Save the ConfigFile for the specified Arena
    public void CreateArena(Selection selected) {

        this.config.getConfig().set("arena.worldname", selected.getWorld().getName());
        // x1..z1 hold the selection's maximum corner and x2..z2 its minimum; Teleport takes min
        // and abs, so either order works.
        this.config.getConfig().set("arena.x1", selected.getMaximumPoint().getBlockX());
        this.config.getConfig().set("arena.y1", selected.getMaximumPoint().getBlockY());
        this.config.getConfig().set("arena.z1", selected.getMaximumPoint().getBlockZ());
        this.config.getConfig().set("arena.x2", selected.getMinimumPoint().getBlockX());
        this.config.getConfig().set("arena.y2", selected.getMinimumPoint().getBlockY());
        this.config.getConfig().set("arena.z2", selected.getMinimumPoint().getBlockZ());

        this.config.saveConfig();
        this.config.reloadConfig();
    }
}
