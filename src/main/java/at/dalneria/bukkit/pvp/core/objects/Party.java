/*
 * Records party players in one static map keyed by UUID string; createParty adds a player, and
 * membership checks on any Party instance read that same shared map.
 */
package at.dalneria.bukkit.pvp.core.objects;

import at.dalneria.bukkit.pvp.api.PvPPlayer;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Party {

    private static HashMap<String, PvPPlayer> players = new HashMap<String, PvPPlayer>();

    public static void createParty(Player admin){
        // Calling again for the same player replaces the earlier PvPPlayer entry.
        Party.players.put(admin.getUniqueId().toString(), new PvPPlayer(admin));
    }

    public boolean isPlayerInParty(String playerId) {
        return Party.players.containsKey(playerId);
    }

    public boolean isPlayerInParty(Player player) {
        return this.isPlayerInParty(player.getUniqueId().toString());
    }
}
