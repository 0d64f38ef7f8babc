/*
 * Gives API objects the running plugin, looked up by the name "PvP", and its shared API.
 */
package at.dalneria.bukkit.pvp.api;

import at.dalneria.bukkit.pvp.PvP;

import org.bukkit.Bukkit;

public abstract class PvPAPIObject {
    public PvP getPlugin() {
        return (PvP)Bukkit.getPluginManager().getPlugin("PvP");
    }

    public PvPAPI getAPI() {
        return PvP.getAPI();
    }
}
