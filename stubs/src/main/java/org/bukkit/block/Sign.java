// Stand-in for the Bukkit API's Sign: reads and writes the lines the world keeps for the block.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(String[] lines) {
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
