/*
 * Turns snowballs into grenades. When a snowball thrown by an ingame player lands, and that player
 * has the pvp.vip.grenade permission and options.grenade is enabled, the plugin simulates an
 * explosion at the hit point. The thrower also hears a blast sound played at that point.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class ProjectileHitEvent extends EventBase {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileHit(org.bukkit.event.entity.ProjectileHitEvent event) {
        // Only player shooters count; any other shooter is ignored.
        if (event.getEntity().getShooter() instanceof Player) {
            Player p = (Player)event.getEntity().getShooter();

            if (this.getPlugin().ingame.contains(p.getName())) {
                if (p.hasPermission("pvp.vip.grenade") && this.getPlugin().getConfig().getBoolean("options.grenade")) {
                    if (event.getEntity() instanceof Snowball) {
                        Location loc = event.getEntity().getLocation();
                        this.getPlugin().simulateExplosion(p, loc, 10.0D, 5);
                        p.playSound(loc, Sound.FIREWORK_LARGE_BLAST2, 10, 10);
                    }
                }
            }
        }
    }
}
