// Stand-in for Minecraft's ShieldItem (class_1819): the shield's item kind.
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(String id) {
        super(id);
    }
}
