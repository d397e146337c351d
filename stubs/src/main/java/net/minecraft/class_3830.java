// Stand-in for Minecraft's SweetBerryBushBlock (class_3830): a berry bush, with berries from age 2.
package net.minecraft;

public class class_3830 extends class_2248 {
    public static final class_2769<Integer> field_17000 = new class_2769<>("age");

    public class_3830(String id) {
        super(id);
    }

    /** Planted at age 0, fully grown at age 3. */
    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_17000, 0);
    }
}
