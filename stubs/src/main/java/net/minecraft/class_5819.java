// Stand-in for Minecraft's Random (class_5819): a seeded random source.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819(long seed) {
        random = new java.util.Random(seed);
    }
}
