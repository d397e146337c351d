// Stand-in for Minecraft's AbstractDecorationEntity (class_1530): a painting or item frame hung on a block.
package net.minecraft;

public class class_1530 extends class_1297 {
    public class_1530(class_638 world) {
        super(world);
    }
}
