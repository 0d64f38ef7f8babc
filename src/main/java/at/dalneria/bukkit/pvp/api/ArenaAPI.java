package at.dalneria.bukkit.pvp.api;

import at.dalneria.bukkit.pvp.Arena;
import at.dalneria.bukkit.pvp.utils.StatsConfig;

import com.onarandombox.MultiverseCore.api.MultiverseWorld;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Diese Klasse stellt die API-Schnittstelle dar
 *
 */
public class ArenaAPI {
	
	Arena arena;
	
	/**
	 * Konstruktor für die API. Er erzeugt ein Arena-Objekt.
	 * 
	 * @see Arena#Arena(int)
	 * @param arenaNumber Die Nummer der Arena
	 */
	public ArenaAPI(int arenaNumber){
		// Every method below delegates to this one Arena, so two ArenaAPI objects for the same
		// number hold separate Arena instances.
		arena = new Arena(arenaNumber);
	}
	
	/**
	 * Gibt die Welt der Arena zurück
	 * 
	 * @see Arena#getWorld()
	 * @return Die Welt der Arena
	 */
	public World getWorld(){
		return arena.getWorld();
	}
	
	/**
	 * Gibt die MultiverseWorld der Arena zurück
	 * 
	 * @see Arena#getMVWorld()
	 * @return Die MultiverseWorld der Arena
	 */
	public MultiverseWorld getMultiverseWorld(){
		return arena.getMVWorld();
	}
	
	/**
	 * Gibt den Spawn eines Zuschauers zurück
	 * 
	 * @see Arena#getSpectateLocation()
	 * @return Der Spawn eines Beobachters
	 */
	public Location getSpecateSpawn(){
		return arena.getSpectateLocation();
	}
	/**
	 * Erstellt eine Arena anhand einer WorldEdit Selektion
	 * 
	 * @see Arena#CreateArena(Selection)
	 * @param selection Die Selektion
	 */
	public void createArena(Selection selection){
		arena.CreateArena(selection);
	}
	
	/**
	 * Setzt den Zuschauer-Spawn
	 * 
	 * @see Arena#SetSpecSpawn(Player)
	 * @param p Der Spieler, an dessen Standort der Spawn gesetzt wird
	 */
	public void setSpectatorSpawn(Player p){
		arena.SetSpecSpawn(p);
	}
	
	/**
	 * Teleportiert einen Spieler in die Arena
	 * 
	 * @see Arena#Teleport(Player, boolean)
	 * @param p Der Spieler für den Teleport
	 */
	public void telelportPlayer(Player p){
		// The flag is always true here; callers of this API cannot pass false.
		arena.Teleport(p, true);
	}
	
	/**
	 * Teleportiert einen Spieler als Beobachter in die Arena
	 * 
	 * @see Arena#Spectate(Player)
	 * @param p Der Spieler
	 */
	public void spectateArena(Player p){
		arena.Spectate(p);
	}
	
	/**
	 * Gibt die Anzahl der Kills eines Spielers zurück
	 * 
	 * @param p Der Spieler
	 * @return Anzahl der Kills
	 */
	public int getKills(Player p){
		// A missing stats entry reads as 0.
		return StatsConfig.getKills(p);
	}
	
	/**
	 * Gibt die Anzahl der Tode eines Spielers zurück
	 * 
	 * @param p Der Spieler
	 * @return Anzahl der Tode
	 */
	public int getDeaths(Player p){
		return StatsConfig.getDeaths(p);
	}
}
