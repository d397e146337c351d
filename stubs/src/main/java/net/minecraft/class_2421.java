// Stand-in for Minecraft's NetherWartBlock (class_2421): nether wart, grown at age 3.
package net.minecraft;

public class class_2421 extends class_2248 {
    public static final class_2769<Integer> field_11306 = new class_2769<>("age");

    public class_2421(String id) {
        super(id);
    }

    /** Planted at age 0, grown at age 3. */
    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_11306, 0);
    }
}
