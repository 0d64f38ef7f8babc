// Stand-in for the Bukkit API's ChatColor: each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), GOLD('6'), GRAY('7'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
