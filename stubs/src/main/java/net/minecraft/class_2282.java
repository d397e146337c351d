// Stand-in for Minecraft's CocoaBlock (class_2282): cocoa, grown at age 2.
package net.minecraft;

public class class_2282 extends class_2248 {
    public static final class_2769<Integer> field_10779 = new class_2769<>("age");

    public class_2282(String id) {
        super(id);
    }

    /** Planted at age 0, grown at age 2. */
    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_10779, 0);
    }
}
