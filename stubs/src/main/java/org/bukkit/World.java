// Stand-in for a Bukkit world: flat ground (y 0 to 3) unless a block is set, signs' lines,
// time of day and spawned entities, all in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<String, Material>();
    private final Map<String, String[]> signLines = new HashMap<String, String[]>();
    private final List<Entity> entities = new ArrayList<Entity>();
    private long time = 0;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        Material set = blocks.get(x + "," + y + "," + z);
        return set != null ? set : (y >= 0 && y <= 3 ? Material.GRASS : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    /** The lines of the sign at that block, kept with the world. */
    public String[] getSignLines(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        if (!signLines.containsKey(key)) {
            signLines.put(key, new String[] {"", "", "", ""});
        }
        return signLines.get(key);
    }

    /** The y just above the highest block that is not air. */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            if (getType(x, y, z) != Material.AIR) {
                return y + 1;
            }
        }
        return 0;
    }

    /**
     * The spawn is fixed just above the flat ground; Bukkit gives the world's stored spawn point,
     * which can be changed.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 4, 0.5);
    }

    /**
     * The time is kept as given, with no wrap at 24000 ticks: after setTime(30000) this gives
     * 30000, where Bukkit gives 6000.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Player> getPlayers() {
        List<Player> result = new ArrayList<Player>();
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p.getWorld() == this) {
                result.add(p);
            }
        }
        return result;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.newInstance();
            entity.teleport(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }
}
