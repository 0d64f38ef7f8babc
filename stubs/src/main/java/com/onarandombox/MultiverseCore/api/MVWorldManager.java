// Stand-in for Multiverse-Core's world manager: every world the server has loaded.
package com.onarandombox.MultiverseCore.api;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class MVWorldManager {
    public MultiverseWorld getMVWorld(String name) {
        World world = name == null ? null : Bukkit.getWorld(name);
        return world == null ? null : new MultiverseWorld(world);
    }
}
