// Stand-in for the Bukkit API's Scoreboard: objectives by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<String, Objective>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        // Replaces an objective of the same name, while Bukkit throws IllegalArgumentException
        // instead.
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives.values()) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }
}
