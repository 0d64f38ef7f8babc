// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Compares by identity, since equals is not overridden here, while Bukkit's ItemStack compares
 * type, amount and meta.
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** Takes any level, also one above the enchantment's maximum. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        Integer level = enchantments.get(enchantment);
        return level == null ? 0 : level;
    }
}
