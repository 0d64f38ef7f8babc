// Stand-in for the Bukkit API's Block: one position of a stand-in World.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /** A sign's state for the sign blocks, a plain state for others. */
    public BlockState getState() {
        Material type = getType();
        if (type == Material.SIGN || type == Material.SIGN_POST || type == Material.WALL_SIGN) {
            return new Sign(world.getSignLines(x, y, z));
        }
        return new BlockState();
    }
}
