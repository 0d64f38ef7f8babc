/*
 * Handles cross-world teleports of arena players at the highest listener priority. Players ingame,
 * or spectating while ingame.auto-leave-when-tp is off, get the leave help message and the
 * teleport is cancelled; otherwise, with that option on, leaveArena is called.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerTeleportEvent extends EventBase {

    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerTeleport(org.bukkit.event.player.PlayerTeleportEvent event) {
        // World names compare case-insensitively, so any teleport within the current world is
        // ignored.
        if (event.getTo().getWorld().getName().equalsIgnoreCase(event.getPlayer().getLocation().getWorld().getName()))
            return;

        if (this.getPlugin().allowtp.contains(event.getPlayer().getName()))
            return;

        if (this.getPlugin().ingame.contains(event.getPlayer().getName()) || (this.getPlugin().spectating.contains(event.getPlayer().getName()) && !this.getPlugin().getConfig().getBoolean("ingame.auto-leave-when-tp"))) {
            event.getPlayer().sendMessage(this.getPlugin().chatPrefix + Message.getMessage("help.leave"));
            event.setCancelled(true);
        } else {
            // Players in no arena list also reach this branch, so leaveArena runs for them too
            // when the option is on.
            if (this.getPlugin().getConfig().getBoolean("ingame.auto-leave-when-tp")) {
                this.getPlugin().leaveArena(event.getPlayer());
            }
        }
    }
}
