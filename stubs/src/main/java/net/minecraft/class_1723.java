// Stand-in for Minecraft's PlayerScreenHandler (class_1723): the player's slots, sync id 0 (0 craft result, 1-4 grid, 5-8 armour head to feet, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        class_1661 crafting = new class_1661();
        for (int i = 0; i < 5; i++) method_7621(new class_1735(crafting, i));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i));
        method_7621(new class_1735(inventory, 40));
    }
}
