// Stand-in for Minecraft's KeyBinding (class_304): a binding to a key or mouse button code, pressed while that code is held or while set pressed.
package net.minecraft;

public class class_304 {
    private final String id;
    private final int code;
    private boolean pressed;

    public class_304(String id, int code) {
        this.id = id;
        this.code = code;
    }

    public boolean method_1434() {
        return pressed || class_3675.held.contains(code);
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
