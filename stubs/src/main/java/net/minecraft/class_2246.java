// Stand-in for Minecraft's Blocks (class_2246): the block constants the code names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10034 = new class_2248("chest");
    public static final class_2248 field_10343 = new class_2248("cobweb");
    public static final class_2248 field_10382 = new class_2248("water");
    public static final class_2248 field_10164 = new class_2248("lava");
    public static final class_2248 field_10167 = new class_2248("rail");
    public static final class_2248 field_10425 = new class_2248("powered_rail");
    public static final class_2248 field_10025 = new class_2248("detector_rail");
    public static final class_2248 field_10546 = new class_2248("activator_rail");
    public static final class_2248 field_10540 = new class_2248("obsidian");
    public static final class_2248 field_9987 = new class_2248("bedrock");
    public static final class_2248 field_23152 = new class_2248("respawn_anchor");
    public static final class_2248 field_10431 = new class_2248("oak_log");
    public static final class_2248 field_10442 = new class_2248("diamond_ore");
    public static final class_2248 field_29029 = new class_2248("deepslate_diamond_ore");
    public static final class_2248 field_10013 = new class_2248("emerald_ore");
    public static final class_2248 field_29220 = new class_2248("deepslate_emerald_ore");
    public static final class_2248 field_10571 = new class_2248("gold_ore");
    public static final class_2248 field_29026 = new class_2248("deepslate_gold_ore");
    public static final class_2248 field_23077 = new class_2248("nether_gold_ore");
    public static final class_2248 field_10418 = new class_2248("coal_ore");
    public static final class_2248 field_29219 = new class_2248("deepslate_coal_ore");
    public static final class_2248 field_10080 = new class_2248("redstone_ore");
    public static final class_2248 field_29030 = new class_2248("deepslate_redstone_ore");
    public static final class_2248 field_10036 = new class_2248("fire");
}
