// Stand-in for Minecraft's WitherSkeletonEntity (class_1639): a monster of that kind.
package net.minecraft;

public class class_1639 extends class_1588 {
    public class_1639(class_638 world) {
        super(world);
    }
}
