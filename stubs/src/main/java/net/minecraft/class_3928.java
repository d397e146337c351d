// Stand-in for Minecraft's LevelLoadingScreen (class_3928): shown while the world loads, over the menu background.
package net.minecraft;

public class class_3928 extends class_437 {
    public class_3928() {
        super(class_2561.method_43471("connect.joining"));
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    /** The menu background texture. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25291(null, class_2960.method_60655("minecraft", "textures/gui/menu_background.png"), 0, 0, 0, 0,
                field_22789, field_22790, 32, 32, -1);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, "Loading terrain...", field_22789 / 2 - 40, field_22790 / 2, -1);
    }
}
