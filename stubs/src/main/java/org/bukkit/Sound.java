// Stand-in for the Bukkit API's Sound (the 1.8 names the plug-in plays).
package org.bukkit;

public enum Sound {
    AMBIENCE_THUNDER, FIREWORK_BLAST, FIREWORK_LARGE_BLAST2
}
