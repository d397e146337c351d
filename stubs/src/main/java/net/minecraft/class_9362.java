// Stand-in for Minecraft's MaceItem (class_9362): the mace's item kind.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362(String id) {
        super(id);
    }
}
