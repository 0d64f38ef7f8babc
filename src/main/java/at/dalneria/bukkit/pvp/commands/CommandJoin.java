package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.BukkitUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandJoin extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        // Both tasks are scheduled on the main thread with the same 5-tick delay.
        this.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(this.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // Get the player
                Player p = (Player)sender;

                // Set the last position
                CommandJoin.this.getPlugin().lastPosBeforeJoin.remove(p.getName());
                // Position and inventory are captured before the teleport so they hold the
                // pre-join state.
                CommandJoin.this.getPlugin().lastPosBeforeJoin.put(p.getName(), p.getLocation());

                // Store the last inventory
                CommandJoin.this.getPlugin().lastInvBeforeJoin.remove(p.getName());
                CommandJoin.this.getPlugin().lastInvBeforeJoin.put(p.getName(), p.getInventory().getContents());

                // Teleport the player
                CommandJoin.this.getPlugin().teleportToArena(p, Integer.parseInt(args[0]), true);

                // Give the battle items
                CommandJoin.this.getPlugin().giveBattleItems(p);

                // Set the time
                p.getLocation().getWorld().setTime(6000);

                // Remember the arena of the player
                CommandJoin.this.getPlugin().lastArena.remove(p.getName());
                CommandJoin.this.getPlugin().lastArena.put(p.getName(), Integer.parseInt(args[0]));

                // Add the player to the in-game list
                if(!CommandJoin.this.getPlugin().ingame.contains(p.getName())) {
                    CommandJoin.this.getPlugin().ingame.add(p.getName());
                }
            }
        }, 5L);

        this.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(this.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // Get the player
                Player p = (Player)sender;

                // Give the kit to the player
                CommandJoin.this.getPlugin().setupPlayer(p);

                // Check if everything gone fine
                if(BukkitUtils.isInventoryEmpty(p)) {
                    CommandJoin.this.getPlugin().setupPlayer(p);
                }
            }
        }, 5L);
    }
}
