// Stand-in for Minecraft's MobEntity (class_1308): a living entity of the world that is a mob (animal or monster).
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_638 world) {
        super(world);
    }
}
