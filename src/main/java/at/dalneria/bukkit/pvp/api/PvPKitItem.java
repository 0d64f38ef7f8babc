package at.dalneria.bukkit.pvp.api;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * This class represents a Kit-Item.
 */
public class PvPKitItem extends PvPAPIObject {
    private Material _mat;
    private int _slot;
    private int _amount;
    private boolean _useOpFeature;
    private HashMap<Enchantment, Integer> _enchantments;

    /**
     * Constructor of this class.
     * @param mat The material of the item.
     * @param slot The inventory slot of the kit.
     * @param amount The amount of the itemstack.
     * @param useOpFeature If the op-feature should be enabled
     * @param enchantments The hashmap of enchantments.
     */
    public PvPKitItem(Material mat, int slot, int amount, boolean useOpFeature, HashMap<Enchantment, Integer> enchantments) {
        // The enchantment map is kept as passed; get() needs it non-null, and an empty map adds no
        // enchantment fields.
        this._mat = mat;
        this._slot = slot;
        this._amount = amount;
        this._useOpFeature = useOpFeature;
        this._enchantments = enchantments;
    }

    /**
     * Get the itemstack as string.
     * @return The kit line describing this item.
     */
    public String get() {
        // Builds " - <slot> <material id> <amount>[:op] [name:level ...]"; for example slot 0, id
        // 1, amount 64, no op and no enchantments gives " - 0 1 64".
        String _amnt = "";
        if(this._useOpFeature) {
            _amnt = this._amount + ":op";
        } else {
            _amnt = String.valueOf(this._amount);
        }

        String _ench = "";
        // Enchantments appear in HashMap iteration order, which is not fixed.
        for(Enchantment key : this._enchantments.keySet()) {
            int level = this._enchantments.get(key);
            _ench += " " + key.getName().toLowerCase() + ":" + level;
        }

        return " - " + this._slot + " " + this._mat.getId() + " " + _amnt + _ench;
    }
}
