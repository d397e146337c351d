// Stand-in for Minecraft's PlayerInventory (class_1661): 41 stacks (hotbar 0-8, main 9-35, armour 36-39 feet to head, offhand 40) and the selected hotbar slot.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1799[] stacks = new class_1799[41];
    private int selected;

    public class_1661() {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack == null ? class_1799.field_8037 : stack;
    }

    public int method_67532() {
        return selected;
    }

    public void method_61496(int slot) {
        selected = slot;
    }
}
