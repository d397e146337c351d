// Stand-in for Minecraft's PotatoesBlock (class_2439): the crop of potatoes, mature at age 7.
package net.minecraft;

public class class_2439 extends class_2302 {
    public class_2439(String id) {
        super(id);
    }
}
