// Stand-in for Minecraft's Blocks (class_2246): the block constants the code names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10034 = new class_2248("chest");
    public static final class_2248 field_10343 = new class_2248("cobweb");
    public static final class_2248 field_10382 = new class_2248("water");
    public static final class_2248 field_10164 = new class_2248("lava");
    public static final class_2248 field_10540 = new class_2248("obsidian");
    public static final class_2248 field_9987 = new class_2248("bedrock");
    public static final class_2248 field_23152 = new class_2248("respawn_anchor");
    public static final class_2248 field_10431 = new class_2248("oak_log");
}
