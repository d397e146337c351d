// Stand-in for Minecraft's Blocks (class_2246): the block constants the code names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    /**
     * A plain class_2248 here, so an instanceof class_2281 test fails for this chest. In the game
     * it is a chest block, like the trapped chest at field_10380.
     */
    public static final class_2248 field_10034 = new class_2248("chest");
    public static final class_2248 field_10343 = new class_2248("cobweb");
    public static final class_2248 field_10382 = new class_2248("water");
    public static final class_2248 field_10164 = new class_2248("lava");
    /**
     * These four rails are plain blocks here, as are the wire, button, lever and redstone torch
     * further on, not the game's own block subclasses.
     */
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
    public static final class_2248 field_10454 = new class_2248("stone_slab");
    public static final class_2248 field_10200 = new class_2315("dispenser");
    public static final class_2248 field_10450 = new class_2462("repeater");
    public static final class_2248 field_10091 = new class_2248("redstone_wire");
    public static final class_2248 field_10494 = new class_2248("stone_button");
    public static final class_2248 field_10377 = new class_2286("comparator");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10363 = new class_2248("lever");
    public static final class_2248 field_10615 = new class_2665("sticky_piston");
    public static final class_2248 field_10312 = new class_2377("hopper");
    public static final class_2248 field_10523 = new class_2248("redstone_torch");
    public static final class_2248 field_10566 = new class_2248("dirt");
    public static final class_2248 field_10424 = new class_2523("sugar_cane");
    public static final class_2248 field_10560 = new class_2665("piston");
    public static final class_2248 field_10282 = new class_2426("observer");
    public static final class_2248 field_10380 = new class_2281("trapped_chest");
    public static final class_2248 field_16328 = new class_2248("barrel");
}
