/*
 * Prefixes chat lines of players in the ingame or spectating lists with a configured tag when
 * ingame.chat-prefix.enable is set. Ingame membership is checked first, so a name in both lists
 * gets the ingame prefix.
 */
package at.dalneria.bukkit.pvp.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class AsyncPlayerChatEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncPlayerChat(org.bukkit.event.player.AsyncPlayerChatEvent event) {
        if(getPlugin().getConfig().getBoolean("ingame.chat-prefix.enable")) {
            if(getPlugin().ingame.contains(event.getPlayer().getName())) {
                // Each '&' becomes the '§' color marker, so a configured "&c" turns red, and the
                // prefix is placed before the whole format string.
                String pre = getPlugin().getConfig().getString("ingame.chat-prefix.ingame-prefix").replace('&', '§');
                String msg = event.getFormat();
                event.setFormat(pre + msg);
            } else if(getPlugin().spectating.contains(event.getPlayer().getName())) {
                String pre = getPlugin().getConfig().getString("ingame.chat-prefix.spectating-prefix").replace('&', '§');
                String msg = event.getFormat();
                event.setFormat(pre + msg);
            }
        }
    }
}
