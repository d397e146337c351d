// Stand-in for Minecraft's HandledScreen (class_465): a screen over a container, rendered as any screen.
package net.minecraft;

public abstract class class_465<T> extends class_437 {
    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
