// Stand-in for Minecraft's EndCrystalEntity (class_1511): an end crystal standing at a position.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_638 world, double x, double y, double z) {
        super(world);
        width = 2;
        height = 2;
        method_5814(x, y, z);
    }
}
