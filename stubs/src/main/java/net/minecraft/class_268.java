// Stand-in for Minecraft's Team (class_268): colour, prefix and suffix.
package net.minecraft;

public class class_268 {
    public class_124 color;
    public String prefix = "", suffix = "";

    public class_124 method_1202() {
        return color;
    }

    /** The holder's name inside its team's prefix and suffix. */
    public static class_2561 method_1142(class_268 team, String name) {
        // Unlike the game, the team colour is not applied.
        return class_2561.method_43470(team == null ? name : team.prefix + name + team.suffix);
    }
}
