/*
 * Prints the plugin's in-memory player lists to the sender. It lists every name in the ingame list
 * and then every spectator, each with its remembered arena and the position from before joining.
 */
package at.dalneria.bukkit.pvp.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandDump extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, String[] args) {
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "=================================================");
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "================= PvP-List-Dump =================");
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "=================================================");
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "Ingame: ");
        for(String p : this.getPlugin().ingame) {
            // A name with no map entry prints as "null", because a map lookup on an absent key
            // returns null.
            sender.sendMessage("    " + ChatColor.GREEN + p + " (Arena: " + this.getPlugin().lastArena.get(p) + ", " + "LastPosBeforeJoin: " + this.getPlugin().lastPosBeforeJoin.get(p) + ")");
        }
        sender.sendMessage("");
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "Spectators: ");
        // Spectators use the same lastArena and lastPosBeforeJoin maps as in-game players.
        for(String p : this.getPlugin().spectating) {
            sender.sendMessage("    " + ChatColor.GREEN + p + " (Arena: " + this.getPlugin().lastArena.get(p) + ", " + "LastPosBeforeJoin: " + this.getPlugin().lastPosBeforeJoin.get(p) + ")");
        }
        sender.sendMessage(ChatColor.BOLD + "" + ChatColor.AQUA + "=================================================");
    }
}
