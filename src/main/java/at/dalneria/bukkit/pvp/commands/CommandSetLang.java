/*
 * Stores the second argument as the lang config value, saves and reloads the config, then confirms
 * to the sender.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandSetLang extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        this.getPlugin().getConfig().set("lang", args[1]);
        this.getPlugin().saveConfig();
        this.getPlugin().reloadConfig();

        // The confirmation text is looked up after the reload.
        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.setlang"));
    }
}
