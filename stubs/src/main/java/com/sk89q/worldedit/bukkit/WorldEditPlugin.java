// Stand-in for the WorldEdit plug-in: only the two selection points a player sets with //pos1
// and //pos2 at where the player stands; its other commands are not there.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<String, Location[]> points = new HashMap<String, Location[]>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player p = (Player) sender;
        if (!points.containsKey(p.getName())) {
            points.put(p.getName(), new Location[2]);
        }
        points.get(p.getName())[label.equals("/pos1") ? 0 : 1] = p.getLocation();
        p.sendMessage("Position set to " + p.getLocation());
        return true;
    }

    /** Null until both points are set in one world. */
    public Selection getSelection(Player player) {
        Location[] set = points.get(player.getName());
        if (set == null || set[0] == null || set[1] == null || set[0].getWorld() != set[1].getWorld()) {
            return null;
        }
        return new Selection(set[0], set[1]);
    }
}
