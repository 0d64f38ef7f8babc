/*
 * Returns the text for a key from messages/<lang>.yml, rereading the file on each call and falling
 * back to the messages template.
 */
package at.dalneria.bukkit.pvp.utils;

import at.dalneria.bukkit.pvp.PvP;

import java.io.File;

public final class Message {

    public static String getMessage(String id) {

        ConfigFile config = new ConfigFile("messages" + File.separator + PvP.getPlugin().getConfig().getString("lang"), "messages");
        return config.getConfig().getString(id);
    }
}
