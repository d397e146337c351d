// Stand-in for Minecraft's OnlineOptionsScreen (class_6777): an options page, titled only.
package net.minecraft;

public class class_6777 extends class_4667 {
    public class_6777(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("options.online"));
    }
}
