package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

import ru.peltaria.utils.colors.ColorUtil;

/**
 * 2D primitives drawn through the current frame's draw context, in its current pose and with float
 * precision. Rounded shapes are cut into horizontal bands whose ends follow the corner arcs.
 */
@Environment(EnvType.CLIENT)
public final class RenderUtil {
    /** Texture space the image helpers address, so band edges land between texels. */
    private static final int TEX = 1024;

    private RenderUtil() {}

    /**
     * Receives one horizontal strip: top and bottom in local y, and the indent applied on both
     * sides.
     */
    interface Band {
        void band(float top, float bottom, float inset);
    }

    /** How far a rounded corner of radius r is indented at depth y (0 at the edge) into the corner. */
    static float inset(float y, float r) {
        // Past the arc's depth the edge is straight. Example: r 4 at y 1 gives 4 - sqrt(16 - 9),
        // about 1.35.
        if (r <= 0 || y >= r) return 0;
        float dy = r - y;
        return r - (float) Math.sqrt(Math.max(0, r * r - dy * dy));
    }

    /** Bands of a w by h rect with corner radius r, in local coordinates; the corners take up to 8 each. */
    static void bands(float w, float h, float r, Band sink) {
        // The radius is capped at half the shorter side, so opposite corners can meet but never
        // overlap.
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        // One band per unit of radius, at most 8: r 3 gives 3 bands per corner, and r 20 gives 8.
        int n = r <= 0 ? 0 : Math.max(1, Math.min(8, Math.round(r)));
        for (int i = 0; i < n; i++) {
            // The inset is taken at the band's middle, so the band's ends sit midway along the
            // arc.
            float top = r * i / n, bottom = r * (i + 1) / n, in = inset((top + bottom) / 2, r);
            sink.band(top, bottom, in);
            // The same band mirrored for the bottom corners.
            sink.band(h - bottom, h - top, in);
        }
        // The straight middle, which is absent when the corners fill the height.
        if (h - 2 * r > 0) sink.band(r, h - r, 0);
    }

    /** A plain rect, top colour fading to bottom colour; one context fill. */
    static void fill(float x, float y, float w, float h, int top, int bottom) {
        class_332 ctx = ru.peltaria.utils.render.Render2D.getContext();
        // Empty or negative sizes draw nothing.
        if (ctx == null || w <= 0 || h <= 0) return;
        Matrix3x2fStack pose = ctx.method_51448();
        pose.pushMatrix();
        pose.translate(x, y);
        // A TEX-sized fill in a scaled pose, so fractional positions and sizes survive the integer
        // fill call.
        pose.scale(w / TEX, h / TEX);
        // Equal colours use the flat fill; otherwise the gradient runs from top to bottom.
        if (top == bottom) ctx.method_25294(0, 0, TEX, TEX, top);
        else ctx.method_25296(0, 0, TEX, TEX, top, bottom);
        pose.popMatrix();
    }

    @Environment(EnvType.CLIENT)
    public static class Render2D {
        public static void rect(float x, float y, float width, float height, int color) {
            fill(x, y, width, height, color, color);
        }

        public static void rect(float x, float y, float width, float height, int color, float radius) {
            bands(width, height, radius, (top, bottom, in) ->
                    fill(x + in, y + top, width - 2 * in, bottom - top, color, color));
        }

        public static void outline(float x, float y, float width, float height, float thickness, int color, float radius) {
            outline(x, y, width, height, thickness, radius, color, color);
        }

        /** A rounded border whose colour runs from top to bottom. */
        static void outline(float x, float y, float w, float h, float t, float r, int top, int bottom) {
            // Thickness and radius are both capped at half the shorter side.
            t = Math.max(0, Math.min(t, Math.min(w, h) / 2));
            r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
            // A radius thinner than the line would leave gaps between edge and corner.
            if (r > 0 && r < t) r = t;
            float side = r > 0 ? r : t;
            // The top and bottom edges stop at the corners. The sides start at side, which is r,
            // or t when there are no corners.
            fill(x + r, y, w - 2 * r, t, top, top);
            fill(x + r, y + h - t, w - 2 * r, t, bottom, bottom);
            // The side colour is taken where each side starts and ends, so it meets the corner
            // bands' colours.
            int sideTop = ColorUtil.interpolateColor(top, bottom, side / h);
            int sideBottom = ColorUtil.interpolateColor(top, bottom, 1 - side / h);
            fill(x, y + side, t, h - 2 * side, sideTop, sideBottom);
            fill(x + w - t, y + side, t, h - 2 * side, sideTop, sideBottom);
            if (r <= 0) return;
            // Uses the same band count as bands().
            int n = Math.max(1, Math.min(8, Math.round(r)));
            for (int i = 0; i < n; i++) {
                float y0 = r * i / n, y1 = r * (i + 1) / n, mid = (y0 + y1) / 2;
                float outer = inset(mid, r);
                // Above the inner edge the band runs to the straight part; below, to the inner arc.
                float inner = mid < t ? r : Math.min(r, t + inset(mid - t, r - t));
                // Skipped where the ring has no width at this depth.
                if (inner <= outer) continue;
                int up = ColorUtil.interpolateColor(top, bottom, mid / h);
                int down = ColorUtil.interpolateColor(top, bottom, 1 - mid / h);
                fill(x + outer, y + y0, inner - outer, y1 - y0, up, up);
                fill(x + w - inner, y + y0, inner - outer, y1 - y0, up, up);
                fill(x + outer, y + h - y1, inner - outer, y1 - y0, down, down);
                fill(x + w - inner, y + h - y1, inner - outer, y1 - y0, down, down);
            }
        }

        /**
         * A soft halo: layers growing out to glowSize beyond the rect, each a share of the colour's
         * alpha times strength, so the halo is densest at the rect and fades outwards.
         */
        public static void glow(float x, float y, float width, float height, int color, float radius, float glowSize, float strength) {
            // One layer per 2 units of glow, 1 to 6: glowSize 8 gives 4 layers.
            int steps = Math.max(1, Math.min(6, Math.round(glowSize / 2)));
            // The layers overlap, so their alpha adds up near the rect while the outermost ring
            // has just one. Example: strength 1 with 4 steps gives each layer 1/5 of the alpha.
            int layer = ColorUtil.multAlpha(color, strength / (steps + 1));
            // Drawn largest first, so the smaller layers go over it.
            for (int i = steps; i >= 1; i--) {
                float s = glowSize * i / steps;
                rect(x - s, y - s, width + 2 * s, height + 2 * s, layer, radius + s);
            }
        }
    }

    /**
     * Frosted panels: the region is covered by its tint, whose own alpha is scaled by the given
     * opacity. A screen brackets its full-screen blur with ScreenBlur.capture.
     */
    @Environment(EnvType.CLIENT)
    public static class Blur {
        public static void blur(float x, float y, float width, float height, float alpha, int color) {
            blur(x, y, width, height, alpha, 0, color);
        }

        public static void blur(float x, float y, float width, float height, float alpha, float radius, int color) {
            // Only the tint is drawn, with its alpha clamped to 0..1.
            Render2D.rect(x, y, width, height, ColorUtil.multAlpha(color, Math.max(0, Math.min(1, alpha))), radius);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Images {
        /** The whole texture stretched over the rect, tinted by color. */
        public static void texture(class_2960 id, float x, float y, float width, float height, int color) {
            // Alpha 1 and radius 0 give a single band covering the full texture.
            texture(id, x, y, width, height, 1, 0, color);
        }

        /** The texture with rounded corners, its tint's alpha scaled by alpha. */
        public static void texture(class_2960 id, float x, float y, float width, float height, float alpha, float radius, int color) {
            class_332 ctx = ru.peltaria.utils.render.Render2D.getContext();
            if (ctx == null || id == null || width <= 0 || height <= 0) return;
            int tint = ColorUtil.multAlpha(color, Math.max(0, Math.min(1, alpha)));
            Matrix3x2fStack pose = ctx.method_51448();
            pose.pushMatrix();
            pose.translate(x, y);
            pose.scale(width / TEX, height / TEX);
            // Each band is the matching strip of the texture, in texture units.
            bands(width, height, radius, (top, bottom, in) -> {
                // Insets and edges are rounded to whole units of the 1024 grid, so one band's
                // strip meets the next exactly.
                int bx = Math.round(in / width * TEX), by = Math.round(top / height * TEX);
                int bh = Math.round(bottom / height * TEX) - by;
                // Source and destination share coordinates, because the pose maps TEX units onto
                // the rect.
                if (bh > 0) ctx.method_25291(class_10799.field_56839, id, bx, by, bx, by, TEX - 2 * bx, bh, TEX, TEX, tint);
            });
            pose.popMatrix();
        }
    }
}
