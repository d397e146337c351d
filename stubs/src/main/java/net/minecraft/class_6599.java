// Stand-in for Minecraft's KeybindsScreen (class_6599): an options page, titled only.
package net.minecraft;

public class class_6599 extends class_4667 {
    public class_6599(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("controls.keybinds.title"));
    }
}
