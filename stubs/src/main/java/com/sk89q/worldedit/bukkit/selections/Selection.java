// Stand-in for WorldEdit's Selection: the cuboid between two points of one world.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {
    private final Location a;
    private final Location b;

    /**
     * WorldEdit's Selection is an interface, made as a CuboidSelection; this stub is a class built
     * directly.
     */
    public Selection(Location a, Location b) {
        this.a = a;
        this.b = b;
    }

    public World getWorld() {
        return a.getWorld();
    }

    public Location getMinimumPoint() {
        return new Location(getWorld(), Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
    }

    public Location getMaximumPoint() {
        return new Location(getWorld(), Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
    }
}
