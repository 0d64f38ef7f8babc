package at.dalneria.bukkit.pvp.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitUtils {

    /**
     * False for console or other non-player senders, and for null.
     */
    public static boolean isPlayer(CommandSender sender){
        return sender instanceof Player;
    }

}
