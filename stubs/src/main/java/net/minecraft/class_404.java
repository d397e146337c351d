// Stand-in for Minecraft's ChatOptionsScreen (class_404): an options page, titled only.
package net.minecraft;

public class class_404 extends class_4667 {
    public class_404(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("options.chat.title"));
    }
}
