/*
 * Handles /pvpset for arena setup. With "spec" and a number, it stores the sender's spot as that
 * arena's spectator spawn. Otherwise it needs a WorldEdit selection, which it either walls in or
 * saves as the arena numbered by the first argument. Without a selection, it gives the player a
 * WorldEdit wand.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Arena;
import at.dalneria.bukkit.pvp.utils.Message;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSet extends CommandBase {

    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // When there are 2 Arguments: pvpset spec <number>
        if(args.length == 2 && args[0].equalsIgnoreCase("spec")) {
            Player p = (Player)sender;

            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.set.spectatorspawncreated"));
            // The arena number comes from parseInt, so a non-numeric argument throws
            // NumberFormatException.
            Arena arena = new Arena(Integer.parseInt(args[1]));
            arena.SetSpecSpawn(p);
            return;
        }

        // Get the player's WorldEdit selection
        WorldEditPlugin worldEdit = (WorldEditPlugin) this.getPlugin().getServer().getPluginManager().getPlugin("WorldEdit");
        Selection selection = worldEdit.getSelection((Player)sender);

        // When a selection exists: pvpset walls/border or pvpset <number>
        if (selection != null) {

            // Check if we should add the glass walls
            if(args.length == 1 && (args[0].equalsIgnoreCase("border") || args[0].equalsIgnoreCase("walls"))) {
                // Runs WorldEdit's own commands as the player: the selection is first expanded
                // vertically, then walls are placed around its sides.
                this.getPlugin().getServer().dispatchCommand((Player)sender, "/expand vert");
                this.getPlugin().getServer().dispatchCommand((Player)sender, "/walls 20");
                sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.set.glassbordercreated"));
                return;
            }

            // Any other single argument is read as the arena number; a non-number throws here as
            // well.
            Arena arena = new Arena(Integer.parseInt(args[0]));
            arena.CreateArena(selection);

            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.set.arenacreated"));
        } else {
            sender.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("admin.set.gaveweaxe"));
            this.getPlugin().getServer().dispatchCommand((Player)sender, "/wand");
        }
    }
}
