// Stand-in for Minecraft's SugarCaneBlock (class_2523): sugar, growing up in a column.
package net.minecraft;

public class class_2523 extends class_2248 {
    public class_2523(String id) {
        super(id);
    }
}
