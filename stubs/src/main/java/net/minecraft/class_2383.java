// Stand-in for Minecraft's HorizontalFacingBlock (class_2383): a block facing one of four directions.
package net.minecraft;

public class class_2383 extends class_2248 {
    public static final class_2769<class_2350> field_11177 = new class_2769<>("facing");

    public class_2383(String id) {
        super(id);
    }
}
