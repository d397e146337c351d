// Stand-in for Minecraft's FishingRodItem (class_1787): the item kind of a fishing rod.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(String id) {
        super(id);
    }
}
