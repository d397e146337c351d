// Stand-in for Minecraft's DispenserBlock (class_2315): a dispenser, with its facing.
package net.minecraft;

public class class_2315 extends class_2248 {
    public static final class_2769<class_2350> field_10918 = new class_2769<>("facing");

    public class_2315(String id) {
        super(id);
    }
}
