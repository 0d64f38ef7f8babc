/*
 * Base listener whose getPlugin looks up the plugin registered as "PvP" on each call and casts it
 * to PvP.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.PvP;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public abstract class EventBase implements Listener {

    public PvP getPlugin() {
        return (PvP) Bukkit.getPluginManager().getPlugin("PvP");
    }

}
