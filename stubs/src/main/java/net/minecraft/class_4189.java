// Stand-in for Minecraft's AccessibilityOptionsScreen (class_4189): an options page, titled only.
package net.minecraft;

public class class_4189 extends class_4667 {
    public class_4189(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("options.accessibility.title"));
    }
}
