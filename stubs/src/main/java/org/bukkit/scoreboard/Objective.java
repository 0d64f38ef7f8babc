// Stand-in for the Bukkit API's Objective: a titled list of scores shown in one slot.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Score> scores = new HashMap<String, Score>();
    private DisplaySlot displaySlot;
    private String displayName;

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.displaySlot = slot;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Score getScore(String entry) {
        if (!scores.containsKey(entry)) {
            scores.put(entry, new Score());
        }
        return scores.get(entry);
    }
}
