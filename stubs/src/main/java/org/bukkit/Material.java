// Stand-in for the Bukkit API's Material, with the 1.8 numeric ids that kit lines use.
package org.bukkit;

/**
 * Only some 1.8 materials are listed, so getMaterial gives null for ids that Bukkit would resolve.
 */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), GLASS(20), GOLD_BLOCK(41), DIAMOND_BLOCK(57), SIGN_POST(63),
    WALL_SIGN(68), EMERALD_BLOCK(133), IRON_AXE(258), BOW(261), ARROW(262), IRON_SWORD(267),
    STONE_SWORD(272), DIAMOND_SWORD(276), DIAMOND_AXE(279), BREAD(297), IRON_HELMET(306),
    IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310),
    DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), GOLDEN_APPLE(322), SIGN(323),
    WOOD_DOOR(324), SNOW_BALL(332), COOKED_BEEF(364), EYE_OF_ENDER(381);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
