// Stand-in for Minecraft's HostileEntity (class_1588): a monster.
package net.minecraft;

public class class_1588 extends class_1308 implements class_1569 {
    public class_1588(class_638 world) {
        super(world);
    }
}
