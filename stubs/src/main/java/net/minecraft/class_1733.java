// Stand-in for Minecraft's ShulkerBoxScreenHandler (class_1733): a shulker box's 27 slots, then the player's main inventory and hotbar.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(syncId);
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inventory, i));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i));
    }
}
