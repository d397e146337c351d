// Stand-in for Minecraft's RepeaterBlock (class_2462): a repeater, with its facing and delay.
package net.minecraft;

public class class_2462 extends class_2383 {
    public static final class_2769<Integer> field_11451 = new class_2769<>("delay");

    public class_2462(String id) {
        super(id);
    }
}
