// Stand-in for the Bukkit API's EntityType: each type names the stand-in class it spawns.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE(Zombie.class), ARROW(Arrow.class), SNOWBALL(Snowball.class), FIREWORK(Firework.class);

    private final Class<? extends Entity> type;

    EntityType(Class<? extends Entity> type) {
        this.type = type;
    }

    public Class<? extends Entity> getEntityClass() {
        return type;
    }
}
