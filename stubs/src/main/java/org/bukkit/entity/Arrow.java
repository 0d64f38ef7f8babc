// Stand-in for the Bukkit API's Arrow.
package org.bukkit.entity;

public class Arrow extends Projectile {
    /**
     * These are stored only, with no getters as Bukkit has.
     */
    private boolean critical;
    private int knockbackStrength;

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public void setKnockbackStrength(int strength) {
        this.knockbackStrength = strength;
    }
}
