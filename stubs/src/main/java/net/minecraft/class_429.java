// Stand-in for Minecraft's OptionsScreen (class_429): its parent and the options; init builds nothing.
package net.minecraft;

public class class_429 extends class_437 {
    public final class_437 field_2501;
    public final class_315 field_2502;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43471("options.title"));
        field_2501 = parent;
        field_2502 = options;
    }

    @Override
    protected void method_25426() {}
}
