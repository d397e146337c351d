// Stand-in for Minecraft's ScoreboardDisplaySlot (class_8646): the sidebar and one sidebar per team colour.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_8646 {
    public static final class_8646 field_45157 = new class_8646("sidebar");
    private static final Map<class_124, class_8646> TEAM = new EnumMap<>(class_124.class);

    private final String name;

    private class_8646(String name) {
        this.name = name;
    }

    /** The team sidebar of a colour; null for no colour. */
    public static class_8646 method_52622(class_124 color) {
        return color == null ? null : TEAM.computeIfAbsent(color, c -> new class_8646("sidebar.team." + c.name()));
    }

    @Override
    public String toString() {
        return name;
    }
}
