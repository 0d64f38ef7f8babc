/*
 * When an ingame player respawns, this waits 10 ticks, then teleports them back to their last
 * arena and restores battle items and setup.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerRespawnEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerRespawn(final org.bukkit.event.player.PlayerRespawnEvent event) {
        if (getPlugin().ingame.contains(event.getPlayer().getName())) {
            getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    Player p = event.getPlayer();
                    // During the teleport the name is out of ingame and in allowtp; both are
                    // restored right after. Items and setup are then reapplied at the new
                    // location.
                    getPlugin().ingame.remove(p.getName());
                    getPlugin().allowtp.add(p.getName());
                    getPlugin().teleportToArena(p, getPlugin().lastArena.get(event.getPlayer().getName()), true);
                    getPlugin().allowtp.remove(p.getName());
                    getPlugin().ingame.add(p.getName());
                    getPlugin().giveBattleItems(p);
                    getPlugin().setupPlayer(p);
                }
            }, 10L);
        }
    }
}
