/*
 * When a player listed as ingame or spectating quits, they are passed to leaveArena, so the arena
 * exit runs even for a disconnect mid-match.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent event) {
        if(getPlugin().ingame.contains(event.getPlayer().getName()) || getPlugin().spectating.contains(event.getPlayer().getName()))
            getPlugin().leaveArena(event.getPlayer());
    }
}
