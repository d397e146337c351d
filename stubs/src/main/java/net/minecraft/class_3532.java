// Stand-in for Minecraft's MathHelper (class_3532): the maths helpers the code calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Lerps between two angles the short way round. */
    public static float method_17821(float delta, float start, float end) {
        float diff = (end - start) % 360f;
        if (diff >= 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
        return start + delta * diff;
    }

    /**
     * Uses exact Math.sin, where the game's MathHelper reads a sine lookup table, so its results
     * can differ slightly.
     */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    /**
     * Uses exact Math.cos, unlike the game's table-based cosine.
     */
    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** The angle brought into -180..180. */
    public static float method_15393(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
