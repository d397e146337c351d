package ru.peltaria.utils.math;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class MathUtil {
    private MathUtil() {}

    /** Whether the point lies in the rectangle, edges included. */
    public static boolean isHovered(float mouseX, float mouseY, float x, float y, float width, float height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Expects min <= max; otherwise the result is always min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A uniform random value in min..max. */
    public static float random(double min, double max) {
        // With max below min the value falls in max..min instead.
        return (float) (min + ThreadLocalRandom.current().nextDouble() * (max - min));
    }

    /** A uniform random int in min..max, both ends included. */
    public static int randomInt(int min, int max) {
        // If max is below min the bound is 1, so the result is always min.
        return min + ThreadLocalRandom.current().nextInt(Math.max(0, max - min) + 1);
    }

    /** A random point between min and max. */
    public static float randomLerp(int min, int max) {
        // Same as random, with the ints widened to doubles.
        return random(min, max);
    }
}
