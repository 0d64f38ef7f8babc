/*
 * Spawns a firework entity at the player's location and gives it a single red ball burst; all the
 * work happens in the constructor, so building the object is the launch.
 */
package at.dalneria.bukkit.pvp.utils;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Launches a firework with one burst at the player.
 */
public class PlayerFirework {

    public PlayerFirework(Player p) {
        Firework firework = (Firework) p.getWorld().spawnEntity(p.getLocation(), EntityType.FIREWORK);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.RED).build());
        firework.setFireworkMeta(meta);
    }
}
