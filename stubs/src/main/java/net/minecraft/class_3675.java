// Stand-in for Minecraft's InputUtil (class_3675): key state comes from the stand-in's input.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
    /** Keys and mouse buttons held now (keys by GLFW code, mouse buttons as GLFW button codes). */
    public static final Set<Integer> held = new HashSet<>();

    private class_3675() {}

    public static boolean method_15987(class_1041 window, int key) {
        return held.contains(key);
    }
}
