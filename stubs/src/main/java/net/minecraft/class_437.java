// Stand-in for Minecraft's Screen (class_437): size, init, tick, input and render, drawing nothing itself but its widgets.
package net.minecraft;

public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;
    private final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    /** The screen's widgets: drawn after the background, clicked in order. */
    private final java.util.List<class_339> children = new java.util.ArrayList<>();

    public java.util.List<? extends class_339> method_25396() {
        return children;
    }

    protected <T extends class_339> T method_37063(T widget) {
        // One list serves as both drawables and input children here; the game keeps them apart,
        // and this call adds to both.
        children.add(widget);
        return widget;
    }

    public class_2561 method_25440() {
        return title;
    }

    protected void method_25426() {}

    public void method_25393() {}

    public void method_25432() {}

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 widget : children) widget.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /** Render, then the hovered widget's tooltip (the stand-in's widgets have none). */
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25422() {
        return true;
    }

    /** Escape closes the screen when it may close on Escape, as in the game. */
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // There is no Tab or arrow-key focus navigation here, unlike the game.
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        // The first widget to accept wins, as in the game, but no focus or dragging is recorded.
        for (class_339 widget : children) if (widget.method_25402(click, doubled)) return true;
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }
}
