/*
 * Resolves Multiverse worlds by name through the Multiverse-Core plugin's core, which the
 * constructor fetches once and keeps for every later lookup.
 */
package at.dalneria.bukkit.pvp.apiconnection;

import com.onarandombox.MultiverseCore.MultiverseCore;
import com.onarandombox.MultiverseCore.api.MultiversePlugin;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;

import org.bukkit.Bukkit;

public class Multiverse {

	MultiverseCore mvc = null;
	public Multiverse(){
		// Multiverse-Core must already be loaded when this object is built, because getPlugin
		// returns null for an unknown plugin name.
		mvc = ((MultiversePlugin)Bukkit.getPluginManager().getPlugin("Multiverse-Core")).getCore();
	}
	
	/**
	 * Returns a multiverseworld
	 * 
	 * @param worldname The world's name
	 * @return The multiverse-world
	 */
	public MultiverseWorld getWorld(String worldname){
		return mvc.getMVWorldManager().getMVWorld(worldname);
	}
}
