// Stand-in for the Multiverse-Core plug-in.
package com.onarandombox.MultiverseCore;

import com.onarandombox.MultiverseCore.api.MVWorldManager;
import com.onarandombox.MultiverseCore.api.MultiversePlugin;

import org.bukkit.plugin.java.JavaPlugin;

public class MultiverseCore extends JavaPlugin implements MultiversePlugin {
    private final MVWorldManager worldManager = new MVWorldManager();

    public MultiverseCore getCore() {
        return this;
    }

    public MVWorldManager getMVWorldManager() {
        return worldManager;
    }
}
