// Stand-in for Minecraft's AnimalEntity (class_1429): an animal.
package net.minecraft;

public class class_1429 extends class_1308 {
    public class_1429(class_638 world) {
        super(world);
    }
}
