// Stand-in for Minecraft's VillagerEntity (class_1646): a villager.
package net.minecraft;

public class class_1646 extends class_1308 {
    public class_1646(class_638 world) {
        super(world);
    }
}
