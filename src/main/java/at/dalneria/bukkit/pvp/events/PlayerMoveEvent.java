/*
 * For ingame players, every move pins world time to 6000, reapplies setupPlayer and refills an
 * empty inventory. It also returns a fall to Y 0 or below to the last arena and launches players
 * standing on gold, diamond or emerald blocks. Spectators are forced back into spectator mode on
 * every move.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.BukkitUtils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.util.Vector;

public class PlayerMoveEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerMove(org.bukkit.event.player.PlayerMoveEvent event) {
        if (getPlugin().ingame.contains(event.getPlayer().getName())) {
            final Player p = event.getPlayer();
            p.getLocation().getWorld().setTime(6000);
            getPlugin().setupPlayer(p);
            if (BukkitUtils.isInventoryEmpty(p))
                getPlugin().giveBattleItems(p);
            // This checks the destination, so reaching Y 0 or below teleports the player back into
            // the arena stored in lastArena.
            if (event.getTo().getY() <= 0) {
                getPlugin().teleportToArena(p, getPlugin().lastArena.get(p.getName()), false);
            }
            // The block below the destination picks the launch: facing direction times 5, with
            // vertical speed 1.8, 1.2 or 0.8. Looking level along X on gold gives (5, 1.8, 0).
            if (event.getTo().getBlock().getRelative(BlockFace.DOWN).getType().equals(Material.GOLD_BLOCK)) {
                Vector vec = p.getLocation().getDirection().multiply(5).setY(1.8D);
                p.setVelocity(vec);
            } else if (event.getTo().getBlock().getRelative(BlockFace.DOWN).getType().equals(Material.DIAMOND_BLOCK)) {
                Vector vec = p.getLocation().getDirection().multiply(5).setY(1.2D);
                p.setVelocity(vec);
            } else if (event.getTo().getBlock().getRelative(BlockFace.DOWN).getType().equals(Material.EMERALD_BLOCK)) {
                Vector vec = p.getLocation().getDirection().multiply(5).setY(0.8D);
                p.setVelocity(vec);
            }
        } else if (getPlugin().spectating.contains(event.getPlayer().getName())) {
            event.getPlayer().setGameMode(GameMode.SPECTATOR);
            event.getPlayer().getLocation().getWorld().setTime(6000);
        }
    }
}
