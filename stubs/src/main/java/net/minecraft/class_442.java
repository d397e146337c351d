// Stand-in for Minecraft's TitleScreen (class_442): draws its title only.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    protected void method_25426() {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(field_22793, "Minecraft 1.21.11", 2, 2, -1);
    }
}
