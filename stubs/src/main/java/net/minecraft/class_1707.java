// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest's rows of slots, then the player's main inventory and hotbar.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(inventory, i));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i));
    }

    public int method_17388() {
        return rows;
    }
}
