// Stand-in for the Bukkit API's EntityEquipment.
package org.bukkit.inventory;

/**
 * Has setters only, while Bukkit's EntityEquipment also has getters and drop chances.
 */
public class EntityEquipment {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private ItemStack itemInHand;

    public void setHelmet(ItemStack item) {
        helmet = item;
    }

    public void setChestplate(ItemStack item) {
        chestplate = item;
    }

    public void setLeggings(ItemStack item) {
        leggings = item;
    }

    public void setBoots(ItemStack item) {
        boots = item;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }
}
