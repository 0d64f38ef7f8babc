/*
 * Blocks commands from players listed as ingame or spectating unless the command is /pvp or
 * appears in ingame.allowed-commands. Operators are blocked only when
 * ingame.block-command-from-ops is true, and other players are exempt if they hold
 * pvp.user.override-cmd-block.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class PlayerCommandPreprocessEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerCommandPreprocess(org.bukkit.event.player.PlayerCommandPreprocessEvent event) {
        if (getPlugin().ingame.contains(event.getPlayer().getName()) || getPlugin().spectating.contains(event.getPlayer().getName())) {
            // This takes the first space-separated token with its slash, so "/spawn home" gives
            // "/spawn". "/pvp" matches in any letter case, while the allowed list is matched
            // exactly.
            String cmd = event.getMessage().split(" ")[0];
            if (event.getPlayer().isOp()) {
                if (getPlugin().getConfig().getBoolean("ingame.block-command-from-ops") && !cmd.equalsIgnoreCase("/pvp") && !getPlugin().getConfig().getStringList("ingame.allowed-commands").contains(cmd)) {
                    event.getPlayer().sendMessage(getPlugin().chatPrefix + ChatColor.RED + Message.getMessage("general.command-blocked"));
                    event.setCancelled(true);
                }
            } else if (!event.getPlayer().hasPermission("pvp.user.override-cmd-block") && !cmd.equalsIgnoreCase("/pvp") && !getPlugin().getConfig().getStringList("ingame.allowed-commands").contains(cmd)) {
                event.getPlayer().sendMessage(getPlugin().chatPrefix + ChatColor.RED + Message.getMessage("general.command-blocked"));
                event.setCancelled(true);
            }
        }
    }
}
