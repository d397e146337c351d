// Stand-in for Minecraft's ScoreboardObjective (class_266): an objective shown in a display slot, its title and number format.
package net.minecraft;

public class class_266 {
    public class_2561 displayName = class_2561.method_43470("");
    public class_9022 numberFormat;

    public class_2561 method_1114() {
        return displayName;
    }

    public class_9022 method_55380(class_9022 fallback) {
        return numberFormat != null ? numberFormat : fallback;
    }
}
