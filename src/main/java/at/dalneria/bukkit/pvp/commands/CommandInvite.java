/*
 * Sends an invite message to a named online player and confirms it to the sender. No invite state
 * is stored here.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandInvite extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // Bukkit's getPlayer can match a partial name and returns null when no player fits; the
        // check below handles that case.
        Player invited = this.getPlugin().getServer().getPlayer(args[1]);
        Player inviter = (Player)sender;

        if(invited != null && invited.isOnline()) {
            invited.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("invite.invited").replace("{PLAYER}", inviter.getName()));
            inviter.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("invite.inviteor").replace("{PLAYER}", invited.getName()));
        } else {
            inviter.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("invite.notonline"));
        }
    }
}
