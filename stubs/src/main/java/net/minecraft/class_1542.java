// Stand-in for Minecraft's ItemEntity (class_1542): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    /** Spreads the spin of items dropped together; the game picks it at random, the stand-in starts at 0. */
    public float uniqueOffset;

    public class_1542(class_638 world, class_1799 stack) {
        super(world);
        this.stack = stack;
        width = height = 0.25f;
    }

    public class_1799 method_6983() {
        return stack;
    }

    /** The spin angle, in radians, after age ticks. */
    public static float method_27314(float age, float uniqueOffset) {
        return age / 20.0F + uniqueOffset;
    }
}
