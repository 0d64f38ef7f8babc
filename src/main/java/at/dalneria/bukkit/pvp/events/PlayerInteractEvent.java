/*
 * Handles two kinds of interaction. Clicking a sign whose first line matches joinSignPrefix joins
 * the player to the arena numbered on the third line, after a permission check, with the work
 * split into tasks at 5 and 10 ticks. Separately, each interaction by an ingame player with
 * pvp.vip.machinebow, when options.machinebow is on, starts a repeating arrow-firing task that
 * replaces that player's earlier one.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.BukkitUtils;
import at.dalneria.bukkit.pvp.utils.CancelableTaskScheduler;
import at.dalneria.bukkit.pvp.utils.Message;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(final org.bukkit.event.player.PlayerInteractEvent event) {
        final Player p = event.getPlayer();

        if (event.hasBlock()) {
            Material type = event.getClickedBlock().getType();
            // All three sign block types are accepted before the block state is cast to Sign.
            if (type == Material.SIGN || type == Material.WALL_SIGN || type == Material.SIGN_POST) {
                Sign sign = (Sign) event.getClickedBlock().getState();
                if (sign.getLine(0).equalsIgnoreCase(this.getPlugin().joinSignPrefix)) {
                    // The arena id is the third line minus its first two characters, so "xx4"
                    // gives 4. Anything that is not a number after those characters throws
                    // NumberFormatException.
                    final int arenaid = Integer.parseInt(sign.getLine(2).substring(2));

                    // Holding any one of pvp.user, pvp.user.* or pvp.* is enough to join.
                    if (!p.hasPermission("pvp.user") && !p.hasPermission("pvp.user.*") && !p.hasPermission("pvp.*")) {
                        p.sendMessage(getPlugin().chatPrefix + Message.getMessage("no-permission"));
                    } else {
                        getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                            @Override
                            public void run() {
                                // Position and inventory are saved before the teleport, so they
                                // hold where the player stood and what they carried before
                                // joining.
                                getPlugin().lastPosBeforeJoin.remove(p.getName());
                                getPlugin().lastPosBeforeJoin.put(p.getName(), p.getLocation());
                                getPlugin().lastInvBeforeJoin.remove(p.getName());
                                getPlugin().lastInvBeforeJoin.put(p.getName(), p.getInventory().getContents());
                                getPlugin().teleportToArena(p, arenaid, true);
                                getPlugin().giveBattleItems(p);
                                p.getLocation().getWorld().setTime(6000);
                                getPlugin().lastArena.remove(p.getName());
                                getPlugin().lastArena.put(p.getName(), arenaid);
                                if (!getPlugin().ingame.contains(p.getName()))
                                    getPlugin().ingame.add(p.getName());
                            }
                        }, 5L);
                        // At 10 ticks setupPlayer runs. If the inventory is still empty, it runs
                        // again and battle items are handed out a second time.
                        getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                            @Override
                            public void run() {
                                getPlugin().setupPlayer(p);
                                if (BukkitUtils.isInventoryEmpty(p)) {
                                    getPlugin().setupPlayer(p);
                                    getPlugin().giveBattleItems(p);
                                }
                            }
                        }, 10L);
                    }
                }
            }
        }

        if (getPlugin().ingame.contains(p.getName())) {
            if (p.hasPermission("pvp.vip.machinebow") && getPlugin().getConfig().getBoolean("options.machinebow")) {
                final CancelableTaskScheduler task = new CancelableTaskScheduler();

                // Each player has at most one machine bow task: the earlier one is cancelled and
                // removed from machineBowTask before the new one is stored.
                if (getPlugin().machineBowTask.containsKey(p.getName())) {
                    CancelableTaskScheduler lasttask = getPlugin().machineBowTask.get(p.getName());
                    lasttask.Cancel();
                    getPlugin().machineBowTask.remove(p.getName());
                }

                // The task runs every 5 ticks, starting 5 ticks from now. The captured event's
                // action never changes, so after a right click it keeps shooting burning critical
                // arrows until the held item is not a bow. Any other action cancels it on the
                // first run.
                task.SetID(getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(getPlugin(), new Runnable() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void run() {
                        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                            if (p.getItemInHand().getType() == Material.BOW) {
                                Arrow arrow = p.launchProjectile(Arrow.class);
                                arrow.setFireTicks(60);
                                arrow.setCritical(true);
                                arrow.setKnockbackStrength(0);
                                arrow.setTicksLived(60);
                                p.playSound(p.getLocation(), Sound.FIREWORK_BLAST, 0.5F, 0.5F);
                            } else task.Cancel();
                        } else task.Cancel();
                    }
                }, 5L, 5L));

                getPlugin().machineBowTask.put(p.getName(), task);
            }
        }
    }
}
