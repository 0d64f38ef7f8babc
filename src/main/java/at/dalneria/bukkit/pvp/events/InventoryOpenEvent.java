/*
 * Cancels every inventory open event for a player listed as ingame or spectating; other players
 * are untouched.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class InventoryOpenEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryOpen(org.bukkit.event.inventory.InventoryOpenEvent event) {
        if(getPlugin().ingame.contains(event.getPlayer().getName()) || getPlugin().spectating.contains(event.getPlayer().getName()))
            event.setCancelled(true);
    }
}
