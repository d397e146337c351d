// Stand-in for Minecraft's ScreenHandler (class_1703): a sync id and its slots.
package net.minecraft;

public class class_1703 {
    public final int field_7763;
    public final java.util.List<class_1735> field_7761 = new java.util.ArrayList<>();

    public class_1703(int syncId) {
        field_7763 = syncId;
    }

    /** Adds a slot, numbering it by its place in the list. */
    public class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }
}
