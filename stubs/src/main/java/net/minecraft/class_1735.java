// Stand-in for Minecraft's Slot (class_1735): one place of an inventory, numbered by its screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    public final int index;
    public int field_7874;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }
}
