// Stand-in for Minecraft's Properties (class_2741): the block state properties the code names.
package net.minecraft;

public class class_2741 {
    public static final class_2769<Integer> field_23187 = new class_2769<>("charges");
}
