// Stand-in for Minecraft's PlayerListHud (class_355): the tab list, the names of the players in the world.
package net.minecraft;

public class class_355 {
    private final class_310 client;

    public class_355(class_310 client) {
        this.client = client;
    }

    public void method_1919(class_332 context, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
        int y = 10;
        // Game lists server entries, not entities.
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!(entity instanceof class_1657 player)) continue;
            context.method_51439(client.field_1772, player.method_5477(), scaledWindowWidth / 2 - 40, y, -1, true);
            y += 9;
        }
    }
}
