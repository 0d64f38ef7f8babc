package at.dalneria.bukkit.pvp.api;

import at.dalneria.bukkit.pvp.utils.StatsConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * This class represents a Player using the PvP-Plugin.
 */
public class PvPPlayer extends PvPAPIObject {
    private Player player = null;

    /**
     * Constructor of this class.
     * @param p An instance of the player.
     */
    public PvPPlayer(Player p) {
        this.player = p;
    }

    /**
     * Constructor of this class.
     * @param p The name of the player.
     */
    public PvPPlayer(String p) {
        // Only an exact, online name resolves; otherwise the player is null and the stat and kit
        // getters throw.
        this.player = Bukkit.getPlayerExact(p);
    }

    /**
     * Get the player of the current PvP-Player.
     * @return An instance of the player.
     */
    public Player getPlayer() {
        return this.player;
    }

    /**
     * Get the player's kills.
     * @return The player's kills.
     */
    public int getKills() {
        // Stats are kept by StatsConfig; a missing entry reads as 0.
        return StatsConfig.getKills(this.player);
    }

    /**
     * Get the player's deaths.
     * @return The player's deaths.
     */
    public int getDeaths() {
        return StatsConfig.getDeaths(this.player);
    }

    /**
     * Get the selected kit of the player.
     * @return The name of the selected kit.
     */
    public String getKit() {
        // A player with no entry gets the "standard" kit.
        return this.getPlugin().getConfig().getString("kit-players." + this.player.getUniqueId().toString(), "standard");
    }
}
