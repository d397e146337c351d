// Stand-in for Minecraft's BambooBlock (class_2211): bamboo, growing up in a column.
package net.minecraft;

public class class_2211 extends class_2248 {
    public class_2211(String id) {
        super(id);
    }
}
