// Stand-in for Minecraft's BlazeEntity (class_1545): a monster of that kind.
package net.minecraft;

public class class_1545 extends class_1588 {
    public class_1545(class_638 world) {
        super(world);
    }
}
