package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/** Item icons (16 units square at scale 1) centred on a point. */
@Environment(EnvType.CLIENT)
public final class ItemRender {
    private ItemRender() {}

    /** Draws through the current frame's context. */
    public static void drawItemCentered(class_1799 stack, float centerX, float centerY, float scale, float alpha) {
        drawItemCenteredWithContext(Render2D.getContext(), stack, centerX, centerY, scale, alpha);
    }

    /** The game draws items opaque, so a fully transparent one is skipped rather than faded. */
    public static void drawItemCenteredWithContext(class_332 context, class_1799 stack, float centerX, float centerY, float scale, float alpha) {
        // A null context falls back to the frame's current one.
        if (context == null) context = Render2D.getContext();
        if (context == null || stack == null || alpha <= 0 || scale <= 0) return;
        Matrix3x2fStack pose = context.method_51448();
        pose.pushMatrix();
        pose.translate(centerX, centerY);
        pose.scale(scale, scale);
        // The item is drawn 16 units square from its top-left, so -8, -8 centres it on the
        // translated point.
        context.method_51427(stack, -8, -8);
        pose.popMatrix();
    }
}
