// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): records what the player does.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private final class_634 networkHandler;

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }
}
