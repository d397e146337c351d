// Stand-in for Minecraft's CrossbowItem (class_1764): whether a crossbow stack is loaded.
package net.minecraft;

public class class_1764 {
    /** The projectile loaded into a crossbow stack; none: not loaded. */
    public static final class_9331<class_1799> CHARGED_PROJECTILES = new class_9331<>("charged_projectiles");

    public static boolean method_7781(class_1799 stack) {
        class_1799 loaded = stack.method_58694(CHARGED_PROJECTILES);
        return loaded != null && !loaded.method_7960();
    }
}
