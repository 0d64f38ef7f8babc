// Stand-in for Vault's Economy: balances in memory, by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Vault's Economy is an interface that an economy plug-in implements; here it is a class the host
 * registers itself.
 */
public class Economy {
    private final Map<String, Double> balances = new HashMap<String, Double>();

    public double getBalance(String player) {
        Double balance = balances.get(player);
        return balance == null ? 0 : balance;
    }

    public boolean has(String player, double amount) {
        return getBalance(player) >= amount;
    }

    public boolean has(Player player, double amount) {
        return has(player.getName(), amount);
    }

    public EconomyResponse withdrawPlayer(String player, double amount) {
        if (!has(player, amount)) {
            return new EconomyResponse(false);
        }
        balances.put(player, getBalance(player) - amount);
        return new EconomyResponse(true);
    }

    public EconomyResponse withdrawPlayer(Player player, double amount) {
        return withdrawPlayer(player.getName(), amount);
    }

    public EconomyResponse depositPlayer(String player, double amount) {
        balances.put(player, getBalance(player) + amount);
        return new EconomyResponse(true);
    }

    public EconomyResponse depositPlayer(Player player, double amount) {
        return depositPlayer(player.getName(), amount);
    }
}
