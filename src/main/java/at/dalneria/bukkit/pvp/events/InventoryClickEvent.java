/*
 * Turns inventory clicks by arena players into menu actions keyed on raw slot numbers. Ingame
 * players leave with slot 22 or switch to spectating with slot 23; spectators leave with slot 17
 * or rejoin the fight with slot 18. Switching moves the name between the plugin's ingame and
 * spectating lists and reads the player's arena from lastArena, with the work done in tasks 5 and
 * 10 ticks later.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.utils.Arena;
import at.dalneria.bukkit.pvp.utils.BukkitUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class InventoryClickEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onInventoryClick(final org.bukkit.event.inventory.InventoryClickEvent event) {
        if (getPlugin().ingame.contains(event.getWhoClicked().getName())) {
            if (event.getRawSlot() == 22) {
                getPlugin().leaveArena((Player) event.getWhoClicked());
                return;
            } else if (event.getRawSlot() == 23) {
                // Leaves the arena first. After 5 ticks the task records the current location,
                // sets the player spectating the arena taken from lastArena, and adds them to
                // spectating.
                getPlugin().leaveArena((Player) event.getWhoClicked());
                final Player p = (Player) event.getWhoClicked();
                getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                    @SuppressWarnings("deprecation")
					@Override
                    public void run() {
                        getPlugin().lastPosBeforeJoin.remove(p.getName());
                        getPlugin().lastPosBeforeJoin.put(p.getName(), p.getLocation());
                        new Arena(getPlugin().lastArena.get(p.getName())).Spectate(p);
                        p.setGameMode(GameMode.SPECTATOR);
                        if (!getPlugin().spectating.contains(p.getName()))
                            getPlugin().spectating.add(p.getName());
                    }
                }, 5L);
                // A second task at 10 ticks sets spectator mode again, after the 5-tick task has
                // run.
                getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        p.setGameMode(GameMode.SPECTATOR);
                    }
                }, 10L);
                return;
            }
        } else if (getPlugin().spectating.contains(event.getWhoClicked().getName())) {
            if (event.getRawSlot() == 17) {
                getPlugin().leaveArena((Player) event.getWhoClicked());
                return;
            } else if (event.getRawSlot() == 18) {
                // There is no leaveArena here. The player stays listed as spectating until the
                // 5-tick task saves location and inventory, teleports them into lastArena's arena,
                // hands out battle items and moves the name from spectating to ingame.
                final Player p = (Player) event.getWhoClicked();
                getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        getPlugin().lastPosBeforeJoin.remove(p.getName());
                        getPlugin().lastPosBeforeJoin.put(p.getName(), p.getLocation());
                        getPlugin().lastInvBeforeJoin.remove(p.getName());
                        getPlugin().lastInvBeforeJoin.put(p.getName(), p.getInventory().getContents());
                        getPlugin().teleportToArena(p, getPlugin().lastArena.get(p.getName()), true);
                        getPlugin().giveBattleItems(p);
                        p.getLocation().getWorld().setTime(6000);
                        // Removing the entry and putting back the same value leaves the player's
                        // stored arena unchanged.
                        Integer arena = getPlugin().lastArena.get(p.getName());
                        getPlugin().lastArena.remove(p.getName());
                        getPlugin().lastArena.put(p.getName(), arena);
                        if (!getPlugin().ingame.contains(p.getName()))
                            getPlugin().ingame.add(p.getName());
                        getPlugin().spectating.remove(p.getName());
                    }
                }, 5L);
                // Also at 5 ticks, setupPlayer runs, and it runs a second time when the inventory
                // is empty.
                getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        getPlugin().setupPlayer(p);
                        if (!BukkitUtils.isInventoryEmpty(p))
                            return;
                        getPlugin().setupPlayer(p);
                    }
                }, 5L);
            }
        }
    }
}
