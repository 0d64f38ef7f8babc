/*
 * Handles the death of an ingame player: clears drops and the death message, refills health, logs
 * the kill to pvp_kills off the main thread, and can spawn an armored zombie named after them. It
 * then plays effects, updates stats, pays a kill reward and returns the player to lastArena in
 * tasks at 5 and 10 ticks. The name stays in allowtp until that teleport is done.
 */
package at.dalneria.bukkit.pvp.events;

import at.dalneria.bukkit.pvp.PvP;
import at.dalneria.bukkit.pvp.utils.BukkitUtils;
import at.dalneria.bukkit.pvp.utils.PlayerFirework;
import at.dalneria.bukkit.pvp.utils.StatsConfig;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EventBase {
    @EventHandler(priority = EventPriority.HIGHEST)
    private void onPlayerDeath(final org.bukkit.event.entity.PlayerDeathEvent event) {
        if (getPlugin().ingame.contains(event.getEntity().getName())) {
            event.getDrops().clear();
            event.setDeathMessage("");
            event.getEntity().setHealth(20.0d);
            // getKiller is null when no player caused the death; in that case the record stores
            // empty killer strings and stats are skipped.
            final Player killer = event.getEntity().getKiller();
            final Player killed = event.getEntity();
            // The insert runs asynchronously so the database call does not hold up the server
            // thread. It reads names, UUIDs and block coordinates from the two captured players.
            getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    String[] killed_values = {killed.getName(), killed.getUniqueId().toString()};
                    String[] killer_values;
                    if(killer != null) {
                        killer_values = new String[] {killer.getName(), killer.getUniqueId().toString()};
                    } else {
                        killer_values = new String[] {"", ""};
                    }

                    Object[] world_values = {killed.getLocation().getWorld().getName(), killed.getLocation().getBlockX(), killed.getLocation().getBlockY(), killed.getLocation().getBlockZ()};

                    // This gives whole seconds since the Unix epoch: milliseconds are divided by
                    // 1000 and truncated, so 5999 ms gives 5.
                    long time_value = System.currentTimeMillis() / 1000;

                    // ID is passed as 0. The remaining values fill the placeholders in order:
                    // killed name and UUID, killer name and UUID, arena from lastArena, world
                    // name, block X, Y and Z, then the time.
                    PvP.getPvPDatabase().Query("INSERT INTO `pvp_kills`(`ID`, `Killed`, `KilledUUID`, `Killer`, `KillerUUID`, `PVPArena`, `World`, `X`, `Y`, `z`, `Time`) VALUES (0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", killed_values[0], killed_values[1], killer_values[0], killer_values[1], getPlugin().lastArena.get(killed.getName()), world_values[0], world_values[1], world_values[2], world_values[3], time_value);
                }
            });
            // With zombie-mode on, a zombie spawns where the player died. It carries their name,
            // wears a full iron set with an iron sword, and cannot pick up items.
            if (getPlugin().getConfig().getBoolean("zombie-mode")) {
                Zombie z = (Zombie) event.getEntity().getLocation().getWorld().spawnEntity(event.getEntity().getLocation(), EntityType.ZOMBIE);
                z.setCanPickupItems(false);
                z.setCustomName(event.getEntity().getName());
                z.setCustomNameVisible(true);
                EntityEquipment ee = z.getEquipment();
                ee.setHelmet(new ItemStack(Material.IRON_HELMET, 1));
                ee.setChestplate(new ItemStack(Material.IRON_CHESTPLATE, 1));
                ee.setLeggings(new ItemStack(Material.IRON_LEGGINGS, 1));
                ee.setBoots(new ItemStack(Material.IRON_BOOTS, 1));
                ee.setItemInHand(new ItemStack(Material.IRON_SWORD, 1));
            }

            event.getEntity().playSound(event.getEntity().getLocation(), Sound.AMBIENCE_THUNDER, 2.0F, 2.0F);
            event.getEntity().playSound(event.getEntity().getLocation(), Sound.AMBIENCE_THUNDER, 2.0F, 2.0F);
            event.getEntity().playSound(event.getEntity().getLocation(), Sound.AMBIENCE_THUNDER, 2.0F, 2.0F);

            new PlayerFirework(event.getEntity());

            // Stats need both the option and a killing player. The killer gains a kill, the dead
            // player gains a death, and both scoreboards are refreshed.
            if (getPlugin().getConfig().getBoolean("enable-stats") && killer != null) {
                StatsConfig.addKill(killer);
                StatsConfig.addDeath(killed);

                getPlugin().refreshScoreboard(killer);
                getPlugin().refreshScoreboard(killed);
            }

            // The reward goes to the killer only when an economy hook exists. Any
            // NullPointerException from the deposit is ignored so the rest of the death handling
            // still runs.
            if (getPlugin().getConfig().getBoolean("rewards.enable")) {
                try {
                    if (PvP.economy != null) {
                        PvP.economy.depositPlayer(killer, getPlugin().getConfig().getDouble("rewards.kill"));
                    }
                } catch (NullPointerException npex) {
                }
            }

            // The name is held in allowtp until the 5-tick task has given battle items, teleported
            // the player back into lastArena's arena and re-added them to ingame.
            getPlugin().allowtp.add(event.getEntity().getName());

            getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    Player p = event.getEntity();
                    getPlugin().giveBattleItems(p);
                    getPlugin().teleportToArena(p, getPlugin().lastArena.get(p.getName()), false);
                    getPlugin().allowtp.remove(event.getEntity().getName());
                    if (!getPlugin().ingame.contains(p.getName()))
                        getPlugin().ingame.add(p.getName());
                }
            }, 5L);
            // At 10 ticks setupPlayer runs, and it runs again if the inventory is still empty.
            getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(getPlugin(), new Runnable() {
                @Override
                public void run() {
                    Player p = event.getEntity();
                    getPlugin().setupPlayer(p);
                    if (BukkitUtils.isInventoryEmpty(p))
                        getPlugin().setupPlayer(p);
                }
            }, 10L);
        }
    }
}
