// Stand-in for Minecraft's GameRenderer (class_757): the world frame, drawing nothing.
package net.minecraft;

public class class_757 {
    private final class_310 client;

    public class_757(class_310 client) {
        this.client = client;
    }

    public void method_3188(class_9779 tickCounter) {}
}
