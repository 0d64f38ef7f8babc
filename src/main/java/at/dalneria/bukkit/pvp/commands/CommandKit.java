/*
 * Selects a kit for the sender, buying it first when needed. The selection is stored under
 * kit-players.<UUID> in the plugin config, and purchases are kept as a per-UUID string list in the
 * bought-kits file. A paid kit must exist under kits.<name> and be marked buyable, and its worth
 * is withdrawn through the economy.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.PvP;
import at.dalneria.bukkit.pvp.utils.ConfigFile;
import at.dalneria.bukkit.pvp.utils.Message;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandKit extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, String[] args) {
        String kit = args[1];
        Player pl = (Player)sender;
        ConfigFile bought_kits_config = new ConfigFile("bought-kits", "blank");

        // A kit that was already bought is selected at no cost, before the standard and price
        // checks.
        if(bought_kits_config.getConfig().getStringList(pl.getUniqueId().toString()).contains(kit)) {
            this.getPlugin().getConfig().set("kit-players." + pl.getUniqueId().toString(), kit);
            this.getPlugin().saveConfig();
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.bought"));
            return;
        }

        // The standard kit is chosen by deleting the player's entry, because reads fall back to
        // "standard" when the key is absent. This name match ignores case.
        if(kit.equalsIgnoreCase("standard")) {
            this.getPlugin().getConfig().set("kit-players." + pl.getUniqueId().toString(), null);
            this.getPlugin().saveConfig();
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.bought"));
        } else {
            if(this.getPlugin().getConfig().contains("kits." + kit)) {
                if(this.getPlugin().getConfig().getBoolean("kits." + kit + ".buyable")) {
                    double worth = this.getPlugin().getConfig().getDouble("kits." + kit + ".worth");
                    // Example: with a worth of 50.0 and a balance of 30.0, has fails and the
                    // not-enough-money message is sent; nothing is withdrawn or saved.
                    if(PvP.economy.has(pl, worth)) {
                        PvP.economy.withdrawPlayer(pl, worth);

                        this.getPlugin().getConfig().set("kit-players." + pl.getUniqueId().toString(), kit);
                        List<String> bought_kits = bought_kits_config.getConfig().getStringList(pl.getUniqueId().toString());
                        // This check keeps the bought list from holding the same kit name twice.
                        if(!bought_kits.contains(kit)) {
                            bought_kits.add(kit);
                        }
                        bought_kits_config.getConfig().set(pl.getUniqueId().toString(), bought_kits);

                        // Save the files
                        bought_kits_config.saveConfig();
                        // Reloading after the save makes the file's in-memory copy match what was
                        // just written.
                        bought_kits_config.reloadConfig();

                        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.bought"));

                        // The selection set above is written to disk only here, after the purchase
                        // is recorded and the player is messaged.
                        this.getPlugin().saveConfig();
                        this.getPlugin().reloadConfig();
                    } else {
                        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.not-enough-money"));
                        return;
                    }
                } else {
                    sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.currently-not-buyable"));
                    return;
                }
            } else {
                sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("kit.not-existing"));
                return;
            }
        }
    }
}
