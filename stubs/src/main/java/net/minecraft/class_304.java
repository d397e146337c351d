// Stand-in for Minecraft's KeyBinding (class_304): a binding to a key or mouse button code, pressed while that code is held or while set pressed;
// presses in game are counted for the game's tick to handle.
package net.minecraft;

public class class_304 {
    private static final java.util.List<class_304> all = new java.util.ArrayList<>();
    private final String id;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, int code) {
        this.id = id;
        this.code = code;
        all.add(this);
    }

    /** A press of the code in game: every binding to it counts one. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : all) if (binding.code == code) binding.timesPressed++;
    }

    /** Takes one counted press, if there is one. */
    public boolean wasPressed() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed || class_3675.held.contains(code);
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
