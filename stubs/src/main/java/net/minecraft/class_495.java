// Stand-in for Minecraft's ShulkerBoxScreen (class_495): the screen of a shulker box's container.
package net.minecraft;

public class class_495 extends class_465<class_1733> {
    public class_495(class_1733 handler, class_1661 inventory, class_2561 title) {
        super(handler, title);
    }
}
