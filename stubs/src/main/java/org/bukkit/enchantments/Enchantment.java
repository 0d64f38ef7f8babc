// Stand-in for the Bukkit API's Enchantment: the 1.8 names with their maximum levels.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/**
 * Only eight enchantments exist here, so getByName gives null for names Bukkit knows, such as
 * DIG_SPEED.
 */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", 2);
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY", 3);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE", 1);

    private final String name;
    private final int maxLevel;

    private Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
        BY_NAME.put(name, this);
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
