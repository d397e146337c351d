// Stand-in for Minecraft's ScoreboardEntry (class_9011): one score of a holder; "#" holders are hidden.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 comp_2129, class_9022 comp_2130) {
    public boolean method_55385() {
        return comp_2127.startsWith("#");
    }

    public String method_55387() {
        return comp_2129 != null ? comp_2129.getString() : comp_2127;
    }

    public class_5250 method_55386(class_9022 fallback) {
        return (comp_2130 != null ? comp_2130 : fallback).method_55307(comp_2128);
    }
}
