// Stand-in for Minecraft's Keyboard (class_309): hands a key to the open screen; the clipboard is a string.
package net.minecraft;

public class class_309 {
    public final class_310 field_1678;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    /** A key event: action 1 press, 0 release, 2 repeat. */
    public void method_1466(long window, int action, class_11908 input) {
        if (action == 1) class_3675.held.add(input.comp_4795());
        if (action == 0) class_3675.held.remove(input.comp_4795());
        if (field_1678.field_1755 != null && action != 0) field_1678.field_1755.method_25404(input);
        else if (action == 1 && input.comp_4795() == 256) field_1678.method_20539(false);
    }

    /** A typed character, for the open screen. */
    public void method_1457(long window, class_11905 input) {
        if (field_1678.field_1755 != null) field_1678.field_1755.method_25400(input);
    }

    /**
     * Always empty here; the game reads the system clipboard.
     */
    public String method_1460() {
        return clipboard;
    }
}
