/*
 * Puts the sender into spectator mode at the arena numbered by the second argument, using delayed
 * tasks. After 5 ticks it records the position and arena, moves the player with Arena.Spectate and
 * adds them to the spectating list. At 10 ticks spectator mode is set again.
 */
package at.dalneria.bukkit.pvp.commands;

import at.dalneria.bukkit.pvp.utils.Arena;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSpectate extends CommandBase {
    @Override
    public void execute(CommandSender sender, Command cmd, String label, final String[] args) {
        final Player p = (Player)sender;

        this.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(this.getPlugin(), new Runnable() {
            @Override
            public void run() {
                CommandSpectate.this.getPlugin().lastPosBeforeJoin.remove(p.getName());
                CommandSpectate.this.getPlugin().lastPosBeforeJoin.put(p.getName(), p.getLocation());

                // The lastArena map also holds in-game arenas, so this put replaces any earlier
                // entry for the name.
                CommandSpectate.this.getPlugin().lastArena.put(p.getName(), Integer.parseInt(args[1]));
                Arena arena = new Arena(Integer.parseInt(args[1]));
                arena.Spectate(p);

                p.setGameMode(GameMode.SPECTATOR);

                // The contains check stops a repeated spectate from adding the name twice.
                if(!CommandSpectate.this.getPlugin().spectating.contains(p.getName())) {
                    CommandSpectate.this.getPlugin().spectating.add(p.getName());
                }
            }
        }, 5L);

        this.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(this.getPlugin(), new Runnable() {
            @Override
            public void run() {
                p.setGameMode(GameMode.SPECTATOR);
            }
        }, 10L);
    }
}
