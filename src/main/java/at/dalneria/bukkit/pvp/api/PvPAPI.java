package at.dalneria.bukkit.pvp.api;

/**
 * The API object other plug-ins get from PvP.getAPI().
 */
public class PvPAPI {
}
