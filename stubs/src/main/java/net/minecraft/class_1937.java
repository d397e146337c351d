// Stand-in for Minecraft's World (class_1937): the base of the client world, with its scoreboard and difficulty.
package net.minecraft;

public abstract class class_1937 {
    private final class_269 scoreboard = new class_269();
    public class_1267 difficulty = class_1267.field_5802;

    public class_1267 method_8407() {
        return difficulty;
    }

    /** How hard it rains, 0 to 1; the game counts above 0.2 as raining. */
    public float rainGradient;
    public boolean hardcore;

    public boolean method_8419() {
        return rainGradient > 0.2F;
    }

    public class_269 method_8428() {
        return scoreboard;
    }
}
