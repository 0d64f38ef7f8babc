// Stand-in for the Bukkit API's Zombie.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

/**
 * Unlike Bukkit's LivingEntity, this stub has no getCanPickupItems, so the pickup flag is only
 * stored.
 */
public class Zombie extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private boolean canPickupItems = true;

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setCanPickupItems(boolean pickup) {
        this.canPickupItems = pickup;
    }
}
