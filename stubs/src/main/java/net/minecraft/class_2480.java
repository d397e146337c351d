// Stand-in for Minecraft's ShulkerBoxBlock (class_2480): a block kind.
package net.minecraft;

public class class_2480 extends class_2248 {
    public class_2480(String id) {
        super(id);
    }
}
