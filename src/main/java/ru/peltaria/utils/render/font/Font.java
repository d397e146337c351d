package ru.peltaria.utils.render.font;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

import ru.peltaria.utils.render.Render2D;

/**
 * Text through the game's own text renderer, scaled so a line is `size` units high. Legacy § colour
 * codes (as ColorFormatting makes them) are left to the renderer, which colours by them and leaves
 * them out of the width.
 */
@Environment(EnvType.CLIENT)
public class Font {

    /** Draws with the top-left corner at x, y in the current frame's context. */
    public void draw(String text, float x, float y, float size, int color) {
        class_332 ctx = Render2D.getContext();
        class_327 renderer = renderer();
        if (ctx == null || renderer == null || text == null || size <= 0) return;
        float scale = size / renderer.field_2000;
        Matrix3x2fStack pose = ctx.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        pose.scale(scale, scale);
        ctx.method_51433(renderer, text, 0, 0, color, false);
        pose.popMatrix();
    }

    /** Draws centred horizontally on x. */
    public void drawCentered(String text, float x, float y, float size, int color) {
        draw(text, x - getWidth(text, size) / 2, y, size, color);
    }

    public float getWidth(String text, float size) {
        class_327 renderer = renderer();
        if (renderer == null || text == null) return 0;
        return renderer.method_1727(text) * size / renderer.field_2000;
    }

    /** A line is exactly size units high. */
    public float getHeight(float size) {
        return size;
    }

    private static class_327 renderer() {
        class_310 mc = class_310.method_1551();
        return mc == null ? null : mc.field_1772;
    }
}
