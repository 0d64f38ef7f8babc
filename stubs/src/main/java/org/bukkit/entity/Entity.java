// Stand-in for the Bukkit API's Entity: position, velocity, name tag and timers.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    protected Location location;
    private UUID uuid = UUID.randomUUID();
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible;
    private int fireTicks;
    private int ticksLived;

    /**
     * The same object is returned each time; Bukkit gives a new Location per call.
     */
    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to;
        return true;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    protected void setUniqueId(UUID uuid) {
        this.uuid = uuid;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    /**
     * Zero or less is accepted here; Bukkit throws IllegalArgumentException.
     */
    public void setTicksLived(int ticks) {
        this.ticksLived = ticks;
    }
}
