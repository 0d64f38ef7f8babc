/*
 * Looks up the loaded plugin registered as "PvP" through Bukkit and forwards update requests to
 * it, with or without a player.
 */
package at.dalneria.bukkit.pvp.api;

import at.dalneria.bukkit.pvp.PvP;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UpdateAPI {

	private void runUpdaterAsync() {
		PvP p = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		p.runUpdaterAsync();
	}

	/**
	 * Same lookup as above, but hands the player on to the plugin's updater.
	 */
	private void runUpdaterAsync(Player sender) {
		PvP p = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		p.runUpdaterAsync(sender);
	}

}
