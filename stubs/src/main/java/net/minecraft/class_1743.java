// Stand-in for Minecraft's AxeItem (class_1743): the item kind of every axe.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(String id) {
        super(id);
    }
}
