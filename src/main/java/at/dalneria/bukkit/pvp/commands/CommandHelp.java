/*
 * Lists the /pvp and /pvpset commands the sender may use. Each line pairs a fixed usage text with
 * a translated description from Message.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandHelp extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, String[] args) {
        // The usage header is sent to every caller, even one with none of the permissions below.
        sender.sendMessage(this.getPlugin().chatPrefix + "/pvp <Argument>");
        // User commands show for pvp.user or the pvp.* wildcard. The two blocks are checked
        // separately, so a sender with both user and admin rights gets both.
        if(sender.hasPermission("pvp.user") || sender.hasPermission("pvp.*")) {
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp <Arena-ID> - " + Message.getMessage("help.commands.enter"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp l - " + Message.getMessage("help.commands.leave"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp spec <Arena-ID> - " + Message.getMessage("help.commands.spectate"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp kit <Kit-Name> - " + Message.getMessage("help.commands.kit"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp invite <Player> - " + Message.getMessage("help.commands.invite"));
        }
        // Admin commands need pvp.admin or pvp.*; pvp.user alone does not show them.
        if(sender.hasPermission("pvp.admin") || sender.hasPermission("pvp.*")) {
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp reload - " + Message.getMessage("help.commands.reload"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp setlang <Language> - " + Message.getMessage("help.commands.setlang"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp deletestat <Name> - " + Message.getMessage("help.commands.deletestat"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp resetstats - " + Message.getMessage("help.commands.resetstats"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvp dump - " + Message.getMessage("help.commands.dump"));
            // The /pvpset lines describe a separate command, but they are listed only inside the
            // admin block.
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvpset walls/border - " + Message.getMessage("help.commands.set.walls"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvpset spec <Arena-ID> - " + Message.getMessage("help.commands.set.spec"));
            sender.sendMessage(this.getPlugin().chatPrefix + "- /pvpset <Arena-ID> - " + Message.getMessage("help.commands.set.main"));
        }
    }
}
