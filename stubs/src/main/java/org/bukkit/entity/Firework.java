// Stand-in for the Bukkit API's Firework.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    /**
     * Returns the live meta, not Bukkit's copy.
     */
    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }
}
