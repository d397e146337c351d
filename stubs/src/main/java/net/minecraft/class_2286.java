// Stand-in for Minecraft's ComparatorBlock (class_2286): a comparator, with its facing and mode.
package net.minecraft;

public class class_2286 extends class_2383 {
    public static final class_2769<class_2747> field_10789 = new class_2769<>("mode");

    public class_2286(String id) {
        super(id);
    }
}
