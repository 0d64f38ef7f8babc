/*
 * Cancels block breaking for any player whose name is in the plugin's ingame or spectating list;
 * breaking by anyone else is left alone.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class BlockBreakEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onBlockBreak(final org.bukkit.event.block.BlockBreakEvent event) {
        if (getPlugin().ingame.contains(event.getPlayer().getName()) || getPlugin().spectating.contains(event.getPlayer().getName()))
            event.setCancelled(true);
    }
}
