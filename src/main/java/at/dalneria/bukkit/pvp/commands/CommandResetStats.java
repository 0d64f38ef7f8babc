/*
 * Wipes every stored stats entry at once through StatsConfig.clear and tells the sender.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Message;
import at.dalneria.bukkit.pvp.utils.StatsConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandResetStats extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // This affects all players, not just the sender.
        StatsConfig.clear();
        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.stats-reset"));
    }
}
