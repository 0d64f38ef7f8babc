/*
 * Removes one stored stats entry, chosen by the second argument, and tells the sender that
 * argument in the reset message.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Message;
import at.dalneria.bukkit.pvp.utils.StatsConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandDeleteStat extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // args[1] must be the stats key as stored, a UUID string.
        StatsConfig.remove(args[1]);
        // The raw argument fills {PLAYER}; it is not looked up as a name.
        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.player-stats-reset").replace("{PLAYER}", args[1]));
    }
}
