// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): an experience orb.
package net.minecraft;

public class class_1303 extends class_1297 {
    public class_1303(class_638 world) {
        super(world);
    }
}
