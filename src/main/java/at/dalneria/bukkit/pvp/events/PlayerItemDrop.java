/*
 * Cancels item drops by players listed as ingame or spectating, so items cannot leave their
 * inventory while they are in the arena.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerItemDrop extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerItemDrop(PlayerDropItemEvent event) {
        if (getPlugin().ingame.contains(event.getPlayer().getName()) || getPlugin().spectating.contains(event.getPlayer().getName()))
            event.setCancelled(true);
    }
}
