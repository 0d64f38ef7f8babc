// Stand-in for the Bukkit API's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Extends InventoryOpenEvent here, while Bukkit's extends InventoryInteractEvent and has no such
 * parent.
 */
public class InventoryClickEvent extends InventoryOpenEvent {
    private final int rawSlot;
    private final ItemStack currentItem;

    public InventoryClickEvent(Player player, Inventory inventory, int rawSlot, ItemStack currentItem) {
        super(player, inventory);
        this.rawSlot = rawSlot;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() {
        return getPlayer();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
