// Stand-in for the Bukkit API's FireworkMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * No getEffects or power here, unlike Bukkit.
 */
public class FireworkMeta {
    private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }
}
