/*
 * Saves and reloads the plugin config, reloads the database and reports the result. When the
 * database is connected, it also runs the statements in the bundled create_queries.sql resource.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.PvP;
import at.dalneria.bukkit.pvp.utils.IOUtils;
import at.dalneria.bukkit.pvp.utils.Message;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandReload extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // Saving first keeps in-memory changes from being lost by the reload.
        this.getPlugin().saveConfig();
        this.getPlugin().reloadConfig();

        PvP.getPvPDatabase().reload();

        sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.config-reloaded"));

        // The connection state is read after the reload, so the message reflects the reloaded
        // settings.
        if(PvP.getPvPDatabase().getDatabaseConnectionState()) {
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.config-reloaded-db-online"));
            if(PvP.getPvPDatabase().getDatabaseConnectionState()) {
                try {
                    // The whole resource is read into one string and passed as a single query.
                    PvP.getPvPDatabase().Query(
                            IOUtils.convertReaderToString(
                                    this.getPlugin().getTextResourcePublic("create_queries.sql")
                            )
                    );
                } catch (IOException e) {
                    // A failed read of the SQL resource is only logged; the reload itself is
                    // already done and reported.
                    this.getPlugin().getLogger().warning(ChatColor.RED + "Error while setup the database.");
                    e.printStackTrace();
                }
            }
        } else {
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.config-reloaded-db-offline"));
        }
    }
}
