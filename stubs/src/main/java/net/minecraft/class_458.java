// Stand-in for Minecraft's ControlsOptionsScreen (class_458): an options page, titled only.
package net.minecraft;

public class class_458 extends class_4667 {
    public class_458(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("controls.title"));
    }
}
