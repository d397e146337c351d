// Stand-in for Minecraft's Blocks (class_2246): the block constants the code names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10343 = new class_2248("cobweb");
}
