/*
 * Shared base for the /pvp subcommands. The five-argument execute checks the sender type and
 * permission, then passes the call to the subclass's four-argument execute, which holds the
 * command body. The plugin is looked up by the registered name "PvP".
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.PvP;
import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class CommandBase {
    public PvP getPlugin() {
        return (PvP)Bukkit.getPluginManager().getPlugin("PvP");
    }

    public void execute(CommandSender sender, Command cmd, String permission, String label, String[] args) {
        if(sender instanceof Player) {
            if (!sender.hasPermission(permission) && !sender.hasPermission("pvp.*")) {
                sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("general.no-perm"));
            } else {
                this.execute(sender, cmd, label, args);
            }
        } else {
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("general.no-player"));
        }
    }

    /**
     * When this is reached through the check above, the sender is a Player, so implementations can
     * cast it.
     */
    public abstract void execute(CommandSender sender, Command cmd, String label, String[] args);
}
