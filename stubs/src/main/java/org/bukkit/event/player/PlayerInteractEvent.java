// Stand-in for the Bukkit API's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Carries no held item or clicked face here, unlike Bukkit's.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final Block block;

    public PlayerInteractEvent(Player player, Action action, Block block) {
        super(player);
        this.action = action;
        this.block = block;
    }

    public Action getAction() {
        return action;
    }

    public boolean hasBlock() {
        return block != null;
    }

    public Block getClickedBlock() {
        return block;
    }
}
