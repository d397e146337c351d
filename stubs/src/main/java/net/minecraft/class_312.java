// Stand-in for Minecraft's Mouse (class_312): button state and cursor moves. An open screen gets the clicks and
// wheel turns at the cursor; in game a press counts for the game's tick, and a move turns the player.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x, y, deltaX, deltaY;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** A button event: action 1 press, 0 release. */
    public void method_1601(long window, class_11910 input, int action) {
        int button = input.comp_4801();
        if (action == 1) class_3675.held.add(button);
        if (action == 0) class_3675.held.remove(button);
        class_437 screen = client.field_1755;
        if (screen == null) {
            if (action == 1) class_304.onKeyPressed(button);
            return;
        }
        class_11909 click = new class_11909(scaledX(), scaledY(), button);
        if (action == 1) screen.method_25402(click, false);
        else screen.method_25406(click);
    }

    /** A wheel turn: the open screen scrolls at the cursor. */
    public void method_1598(long window, double horizontal, double vertical) {
        // With no screen open the wheel does nothing here; the game scrolls the hotbar.
        if (client.field_1755 != null) client.field_1755.method_25401(scaledX(), scaledY(), horizontal, vertical);
    }

    /** The cursor moved to x y (window pixels); in game the frame applies the move. */
    public void method_1600(long window, double x, double y) {
        if (client.field_1755 == null) {
            deltaX += x - this.x;
            deltaY += y - this.y;
        }
        this.x = x;
        this.y = y;
    }

    /** Applies the move since the last frame, none when the mouse was still: with no screen open the player turns (default sensitivity, 1 a pixel). */
    public void method_1606(double timeDelta) {
        double dx = deltaX, dy = deltaY;
        deltaX = deltaY = 0;
        if (client.field_1755 == null && client.field_1724 != null) client.field_1724.method_5872(dx, dy);
    }

    /** Frees the cursor from play: it stands at the window's centre. */
    public void method_1610() {
        x = client.method_22683().method_4489() / 2.0;
        y = client.method_22683().method_4506() / 2.0;
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    /** The cursor in screen coordinates. */
    private double scaledX() {
        return x * client.method_22683().method_4486() / client.method_22683().method_4489();
    }

    private double scaledY() {
        return y * client.method_22683().method_4502() / client.method_22683().method_4506();
    }
}
