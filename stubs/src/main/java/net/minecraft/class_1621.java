// Stand-in for Minecraft's SlimeEntity (class_1621): a slime.
package net.minecraft;

public class class_1621 extends class_1308 {
    public class_1621(class_638 world) {
        super(world);
    }
}
