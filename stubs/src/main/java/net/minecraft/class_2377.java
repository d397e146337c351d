// Stand-in for Minecraft's HopperBlock (class_2377): a hopper, with the side it feeds.
package net.minecraft;

public class class_2377 extends class_2248 {
    public static final class_2769<class_2350> field_11129 = new class_2769<>("facing");

    public class_2377(String id) {
        super(id);
    }
}
