/*
 * Removes the sending player from their arena through the plugin's leaveArena. The cast relies on
 * CommandBase's player-only check.
 */
package at.dalneria.bukkit.pvp.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLeave extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        this.getPlugin().leaveArena((Player)sender);
    }
}
