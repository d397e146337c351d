// Stand-in for Minecraft's CropBlock (class_2302): a crop that grows by age; mature at its maximum age (7; 3 for beetroots, 2 for torchflowers).
package net.minecraft;

public class class_2302 extends class_2248 {
    public static final class_2769<Integer> field_10835 = new class_2769<>("age");

    public class_2302(String id) {
        super(id);
    }

    /** Planted at age 0. */
    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_10835, 0);
    }

    protected int maxAge() {
        return 7;
    }

    public boolean method_9825(class_2680 state) {
        return state.method_11654(field_10835) >= maxAge();
    }
}
