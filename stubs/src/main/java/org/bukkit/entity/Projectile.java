// Stand-in for the Bukkit API's Projectile; hit() is the host telling that it hit where it is.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.ProjectileHitEvent;

public class Projectile extends Entity {
    private Entity shooter;

    public Entity getShooter() {
        return shooter;
    }

    public void setShooter(Entity shooter) {
        this.shooter = shooter;
    }

    public void hit() {
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this));
    }
}
