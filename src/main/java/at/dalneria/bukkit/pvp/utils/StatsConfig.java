/*
 * Keeps per-player kill and death counters in stats.yml, keyed by UUID as <uuid>.kills and
 * <uuid>.deaths. All methods share one static ConfigFile, opened when the class loads. Every
 * change is saved and the file reloaded at once, so each update persists on its own call.
 */
package at.dalneria.bukkit.pvp.utils;

import org.bukkit.entity.Player;

public class StatsConfig {

    private static ConfigFile stats = new ConfigFile("stats", "blank");

    public static int addKill(Player p) {
        int curr = stats.getConfig().getInt(p.getUniqueId().toString() + ".kills");

        // For a player at 4 kills this stores and returns 5; addDeath works the same way.
        curr++;
        stats.getConfig().set(p.getUniqueId().toString() + ".kills", curr);
        stats.saveConfig();
        stats.reloadConfig();

        return curr;
    }

    public static int addDeath(Player p) {
        int curr = stats.getConfig().getInt(p.getUniqueId().toString() + ".deaths");

        curr++;
        stats.getConfig().set(p.getUniqueId().toString() + ".deaths", curr);
        stats.saveConfig();
        stats.reloadConfig();

        return curr;
    }

    public static int getKills(Player p) {
        return stats.getConfig().getInt(p.getUniqueId().toString() + ".kills");
    }

    public static int getDeaths(Player p) {
        return stats.getConfig().getInt(p.getUniqueId().toString() + ".deaths");
    }

    public static void unset(Player p) {
        stats.getConfig().set(p.getUniqueId().toString() + ".kills", null);
        stats.getConfig().set(p.getUniqueId().toString() + ".deaths", null);
        // The two counters are removed first and then the section itself, so no <uuid> key is left
        // behind.
        stats.getConfig().set(p.getUniqueId().toString(), null);
        stats.saveConfig();
        stats.reloadConfig();
    }

    public static void set(Player p) {
        // Clears the whole section before writing zeros, so any other keys under that UUID are
        // dropped.
        stats.getConfig().set(p.getUniqueId().toString(), null);
        stats.getConfig().set(p.getUniqueId().toString() + ".kills", 0);
        stats.getConfig().set(p.getUniqueId().toString() + ".deaths", 0);
        stats.saveConfig();
        stats.reloadConfig();
    }

    // Removes the entry of the player with that UUID
    public static void remove(String uuid) {
        stats.getConfig().set(uuid, null);
        stats.saveConfig();
        stats.reloadConfig();
    }

    // Removes every player's entry and writes that once
    public static void clear() {
        // getKeys(false) lists only the top-level keys, which are the UUID sections.
        for (String uuid : stats.getConfig().getKeys(false)) {
            stats.getConfig().set(uuid, null);
        }
        stats.saveConfig();
        stats.reloadConfig();
    }

    public static boolean isSet(Player p) {
        // Checks for the UUID section itself, not the individual counters.
        return stats.getConfig().isSet(p.getUniqueId().toString());
    }
}
