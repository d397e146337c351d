// Stand-in for Minecraft's ItemRenderState (class_10444): the item model to draw, as its stack and a half-block box.
package net.minecraft;

public class class_10444 {
    public class_1799 stack = class_1799.field_8037;

    public boolean method_65606() {
        return stack.method_7960();
    }

    public class_238 method_72173() {
        // A fixed box whatever the stack. Minecraft measures the model.
        return new class_238(-0.25, -0.25, -0.25, 0.25, 0.25, 0.25);
    }
}
