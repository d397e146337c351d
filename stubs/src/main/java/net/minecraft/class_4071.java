// Stand-in for Minecraft's Overlay (class_4071): drawn over everything (and instead of the screen, which it draws itself).
package net.minecraft;

public abstract class class_4071 {
    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    public void tick() {}
}
