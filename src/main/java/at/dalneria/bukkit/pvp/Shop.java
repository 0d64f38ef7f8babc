/*
 * Sells one of three mutually exclusive shop permissions through a 9-slot window titled PvP-Shop.
 * A click inside that window charges the player through the Vault economy and, on success, grants
 * the chosen node in every loaded world while removing the other two; the glass item clears all
 * three for free. setupEconomy must run before sales can succeed, since charge refuses while no
 * economy is set. Whatever was clicked, the window closes and the click is cancelled so no item
 * leaves the shop.
 */
package at.dalneria.bukkit.pvp;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Shop implements Listener
{
    private Economy economy;
    /**
     * One static Inventory, filled once in the static block, is opened for every player and shared
     * by all Shop instances.
     */
    public static Inventory ShopInv = Bukkit.createInventory(null,9,"PvP-Shop");
    static {
    	ShopInv.setItem(0, new ItemStack(Material.DIAMOND_AXE,1));
    	ShopInv.setItem(1, new ItemStack(Material.IRON_AXE,1));
    	ShopInv.setItem(2, new ItemStack(Material.BOW,1));
    	ShopInv.setItem(3, new ItemStack(Material.GLASS,1));
    }
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		final Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		// Only the shop's own slots sell; a click outside the window or below the shop buys nothing
		if (clicked == null || event.getRawSlot() >= ShopInv.getSize()) clicked = new ItemStack(Material.AIR);
	    Inventory inventory = event.getInventory();
	    // Matches by title, so any inventory named PvP-Shop is handled the same way.
	    if(inventory.getName().equals(ShopInv.getName()))
	    {
	    	
	    	// charge runs only after the item type matches, so a player is billed at most once per
	    	// click; a failed charge leaves permissions untouched.
	    	if(clicked.getType()==Material.DIAMOND_AXE && charge(player, 100)){
	    		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
	    	    Permission permission = permissionProvider.getProvider();
	    		for (final World w : Bukkit.getWorlds()){
	    			permission.playerAdd(w, player.getName(), "pvp.shop.1");
				    permission.playerRemove(w, player.getName(), "pvp.shop.2");
				    permission.playerRemove(w, player.getName(), "pvp.shop.3");
		    	}
	    		
	    	} else if(clicked.getType()==Material.IRON_AXE && charge(player, 80)){
	    		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
	    	    Permission permission = permissionProvider.getProvider();
		    	for (final World w : Bukkit.getWorlds()){
		    		permission.playerRemove(w, player.getName(), "pvp.shop.1");
				    permission.playerAdd(w, player.getName(), "pvp.shop.2");
				    permission.playerRemove(w, player.getName(), "pvp.shop.3");
		    	}
	    	} else if(clicked.getType()==Material.BOW && charge(player, 75)){
	    		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
	    	    Permission permission = permissionProvider.getProvider();
	    		for (final World w : Bukkit.getWorlds()){
		    		permission.playerRemove(w, player.getName(), "pvp.shop.1");
				    permission.playerRemove(w, player.getName(), "pvp.shop.2");
				    permission.playerAdd(w, player.getName(), "pvp.shop.3");
	    		}
	    	} else if(clicked.getType()==Material.GLASS){
	    		RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServicesManager().getRegistration(Permission.class);
	    	    Permission permission = permissionProvider.getProvider();
	    		for (final World w : Bukkit.getWorlds()){
		    		permission.playerRemove(w, player.getName(), "pvp.shop.1");
				    permission.playerRemove(w, player.getName(), "pvp.shop.2");
				    permission.playerRemove(w, player.getName(), "pvp.shop.3");
	    		}
	    	}
	    	// Also reached for empty slots, clicks below the shop and failed purchases.
	    	player.closeInventory();
	    	event.setCancelled(true);
	    }
	    
	}
	
	/**
	 * Checks the balance before withdrawing and also requires the withdrawal to report success;
	 * e.g. a balance of 90 against the price of 100 fails at has and withdraws nothing.
	 */
	private boolean charge(Player player, double amount) {
		return economy != null && economy.has(player.getName(), amount)
				&& economy.withdrawPlayer(player.getName(), amount).transactionSuccess();
	}
	
	public void open(Player p) {
		p.openInventory(ShopInv);
	}
	
	/**
	 * Returns whether an economy is now set; if no provider is registered, economy keeps whatever
	 * an earlier call stored.
	 */
	public boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return economy != null;
	}
}
