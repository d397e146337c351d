package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/** Clips the current frame's drawing to a rect. */
@Environment(EnvType.CLIENT)
public final class Scissor {
    private static class_332 clipped;

    private Scissor() {}

    /**
     * The rect is given in a space of GUI scale `scale` (2 for overlays) and is converted to the
     * window's scaled space; the pose is set aside meanwhile so it does not scale the rect twice.
     */
    public static void enable(float x, float y, float width, float height, int scale) {
        clipped = Render2D.getContext();
        if (clipped == null) return;
        float f = (float) scale / class_310.method_1551().method_22683().method_4495();
        Matrix3x2fStack pose = clipped.method_51448();
        pose.pushMatrix();
        pose.identity();
        clipped.method_44379((int) Math.floor(x * f), (int) Math.floor(y * f),
                (int) Math.ceil((x + width) * f), (int) Math.ceil((y + height) * f));
        pose.popMatrix();
    }

    public static void disable() {
        if (clipped != null) clipped.method_44380();
        clipped = null;
    }
}
