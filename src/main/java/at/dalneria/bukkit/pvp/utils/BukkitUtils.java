package at.dalneria.bukkit.pvp.utils;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitUtils {

    /**
     * False for console or other non-player senders, and for null.
     */
    public static boolean isPlayer(CommandSender sender){
        return sender instanceof Player;
    }

    /**
     * True when no slot of the player's inventory holds an item.
     */
    public static boolean isInventoryEmpty(Player player) {
        return Arrays.stream(player.getInventory().getContents()).allMatch(Objects::isNull);
    }

}
