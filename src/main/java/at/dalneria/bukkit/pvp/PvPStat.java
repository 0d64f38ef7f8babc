/*
 * Holds one player's kill and death counts, plus the online player with exactly that name, or
 * null.
 */
package at.dalneria.bukkit.pvp;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PvPStat {
	public int Kills = 0;
	public int Deaths = 0;
	public Player Player = null;

	public PvPStat(String name, int kills, int deaths) {
		Kills = kills;
		Deaths = deaths;
		Player = Bukkit.getPlayerExact(name);
	}
}
