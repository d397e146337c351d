// Stand-in for Minecraft's HandledScreen (class_465): a screen over a container, rendered and clicked as any screen.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** The container shown, as the game's field_2797. */
    public T field_2797;

    /** The slot under the mouse, null when none. */
    public class_1735 field_2787;

    protected class_465(class_2561 title) {
        super(title);
    }

    protected class_465(T handler, class_2561 title) {
        super(title);
        field_2797 = handler;
    }

    public T method_17577() {
        return field_2797;
    }

    /** Where the container's background sits: centred, 176 by 166 as the game's default. */
    public int field_2776, field_2800;

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks reach only the widgets; Minecraft also handles slot clicks.
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
