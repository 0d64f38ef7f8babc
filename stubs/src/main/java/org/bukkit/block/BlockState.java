// Stand-in for the Bukkit API's BlockState.
package org.bukkit.block;

public class BlockState {
}
