// Stand-in for Minecraft's CocoaBlock (class_2282): cocoa, grown at age 2, facing the log it grows on.
package net.minecraft;

public class class_2282 extends class_2383 {
    public static final class_2769<Integer> field_10779 = new class_2769<>("age");

    public class_2282(String id) {
        super(id);
    }

    /** Planted at age 0 facing north, grown at age 2. */
    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_10779, 0).method_11657(field_11177, class_2350.field_11043);
    }
}
