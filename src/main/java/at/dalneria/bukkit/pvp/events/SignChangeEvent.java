/*
 * Turns a sign into a join sign when its first line reads pvpjoin in any case and its second line
 * is not empty. The result shows the configured prefix, an aqua Join Arena line, and the original
 * second line moved to line three in gray.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class SignChangeEvent extends EventBase {

    @EventHandler(priority = EventPriority.HIGHEST)
    private void onSignChange(org.bukkit.event.block.SignChangeEvent sign) {
        Player player = sign.getPlayer();

        if (sign.getLine(0).equalsIgnoreCase("pvpjoin") && !sign.getLine(1).isEmpty()) {
            // Saved first because the next setLine call overwrites the second line.
            String line2 = sign.getLine(1);
            sign.setLine(0, this.getPlugin().joinSignPrefix);
            sign.setLine(1, ChatColor.AQUA + "Join Arena");
            sign.setLine(2, ChatColor.GRAY + line2);
            player.sendMessage(this.getPlugin().chatPrefix + Message.getMessage("general.sign-created"));
        }
    }
}
