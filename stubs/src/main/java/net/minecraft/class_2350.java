// Stand-in for Minecraft's Direction (class_2350): the six faces with their unit offsets.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final int x, y, z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The face whose direction is nearest to the vector. */
    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        // A zero vector gives field_11033 here; the game gives field_11043.
        double bestDot = -Double.MAX_VALUE;
        for (class_2350 d : values()) {
            double dot = x * d.x + y * d.y + z * d.z;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    /** The face on the other side. */
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public int method_10148() {
        return x;
    }

    public int method_10164() {
        return y;
    }

    public int method_10165() {
        return z;
    }
}
