// Stand-in for Minecraft's Mouse (class_312): button state and cursor moves; with no screen open a move turns the player.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x, y, deltaX, deltaY;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** A button event: action 1 press, 0 release. */
    public void method_1601(long window, class_11910 input, int action) {
        if (action == 1) class_3675.held.add(input.comp_4801());
        if (action == 0) class_3675.held.remove(input.comp_4801());
    }

    /** The cursor moved to x y (window pixels); the frame applies the move. */
    public void method_1600(long window, double x, double y) {
        deltaX += x - this.x;
        deltaY += y - this.y;
        this.x = x;
        this.y = y;
    }

    /** Applies the move since the last frame: with no screen open the player turns (default sensitivity, 1 a pixel). */
    public void method_1606(double timeDelta) {
        double dx = deltaX, dy = deltaY;
        deltaX = deltaY = 0;
        if (client.field_1755 == null && client.field_1724 != null && (dx != 0 || dy != 0)) {
            client.field_1724.method_5872(dx, dy);
        }
    }
}
