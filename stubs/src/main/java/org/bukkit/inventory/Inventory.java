// Stand-in for the Bukkit API's Inventory: numbered slots and a title. A player's has 40 slots,
// 36 to 39 being boots, leggings, chestplate and helmet.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        System.arraycopy(contents, 0, items, 0, items.length);
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }
}
