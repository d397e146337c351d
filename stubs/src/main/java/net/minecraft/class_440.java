// Stand-in for Minecraft's SkinOptionsScreen (class_440): an options page, titled only.
package net.minecraft;

public class class_440 extends class_4667 {
    public class_440(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("options.skinCustomisation.title"));
    }
}
