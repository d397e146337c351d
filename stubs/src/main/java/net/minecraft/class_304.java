// Stand-in for Minecraft's KeyBinding (class_304): a binding to a key or mouse button code, pressed while that code is held.
package net.minecraft;

public class class_304 {
    private final String id;
    private final int code;

    public class_304(String id, int code) {
        this.id = id;
        this.code = code;
    }

    public boolean method_1434() {
        return class_3675.held.contains(code);
    }
}
