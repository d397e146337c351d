// Stand-in for Minecraft's DisplayEntity (class_8113): a display entity; the text display keeps its text in the data tracker.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_638 world) {
        super(world);
    }

    public static class class_8123 extends class_8113 {
        public static final class_2940<class_2561> field_42435 = new class_2940<>(23);

        public class_8123(class_638 world) {
            super(world);
        }

        public class_2561 method_48915() {
            return method_5841().method_12789(field_42435);
        }
    }
}
