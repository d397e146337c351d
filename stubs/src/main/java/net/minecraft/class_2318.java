// Stand-in for Minecraft's FacingBlock (class_2318): a block facing one of six directions.
package net.minecraft;

public class class_2318 extends class_2248 {
    public static final class_2769<class_2350> field_10927 = new class_2769<>("facing");

    public class_2318(String id) {
        super(id);
    }
}
