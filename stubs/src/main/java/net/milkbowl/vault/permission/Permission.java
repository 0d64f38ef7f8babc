// Stand-in for Vault's Permission: grants to online players of the stand-in server (in every
// world alike).
package net.milkbowl.vault.permission;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Permission {
    public boolean playerAdd(World world, String player, String permission) {
        Player p = Bukkit.getPlayerExact(player);
        if (p != null) {
            p.addPermission(permission);
        }
        return p != null;
    }

    public boolean playerRemove(World world, String player, String permission) {
        Player p = Bukkit.getPlayerExact(player);
        if (p != null) {
            p.removePermission(permission);
        }
        return p != null;
    }
}
