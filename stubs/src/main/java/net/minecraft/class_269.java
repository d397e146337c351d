// Stand-in for Minecraft's Scoreboard (class_269): objectives by display slot, teams by holder, scores by objective.
package net.minecraft;

public class class_269 {
    public final java.util.Map<class_8646, class_266> slots = new java.util.HashMap<>();
    public final java.util.Map<String, class_268> teams = new java.util.HashMap<>();
    public final java.util.Map<class_266, java.util.List<class_9011>> scores = new java.util.HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public class_268 method_1164(String holder) {
        return teams.get(holder);
    }

    public java.util.Collection<class_9011> method_1184(class_266 objective) {
        return scores.getOrDefault(objective, java.util.List.of());
    }
}
