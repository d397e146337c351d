package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.colors.ColorUtil;

/** HUD drawing: RenderUtil's primitives under short names, plus a glass rim and corner gradients. */
@Environment(EnvType.CLIENT)
public final class Draw {
    private Draw() {}

    public static void rect(float x, float y, float width, float height, int color) {
        RenderUtil.Render2D.rect(x, y, width, height, color);
    }

    public static void rect(float x, float y, float width, float height, int color, float radius) {
        RenderUtil.Render2D.rect(x, y, width, height, color, radius);
    }

    public static void outline(float x, float y, float width, float height, float thickness, int color, float radius) {
        RenderUtil.Render2D.outline(x, y, width, height, thickness, color, radius);
    }

    public static void glow(float x, float y, float width, float height, int color, float radius, float glowSize, float strength) {
        RenderUtil.Render2D.glow(x, y, width, height, color, radius, glowSize, strength);
    }

    public static void blur(float x, float y, float width, float height, float alpha, float radius, int color) {
        RenderUtil.Blur.blur(x, y, width, height, alpha, radius, color);
    }

    /** A white rim, topAlpha at the top edge fading to bottomAlpha at the bottom (both 0..1). */
    public static void glassOutline(float x, float y, float width, float height, float thickness, float radius, float topAlpha, float bottomAlpha) {
        // Uses the two-colour outline, so the sides blend between the two rim alphas.
        RenderUtil.Render2D.outline(x, y, width, height, thickness, radius,
                ColorUtil.replAlpha(0xFFFFFF, topAlpha), ColorUtil.replAlpha(0xFFFFFF, bottomAlpha));
    }

    /**
     * A rounded rect with one colour per corner, clockwise from top-left (TL, TR, BR, BL), blended
     * across both axes: each band is cut into columns coloured at their centres.
     */
    public static void gradientRect(float x, float y, float width, float height, int[] colors, float radius) {
        // A single column when left and right colours match, since colour then varies only
        // vertically. Otherwise there is one column per 2 units, 1 to 32; width 40 gives 20.
        int columns = colors[0] == colors[1] && colors[3] == colors[2] ? 1 : Math.max(1, Math.min(32, Math.round(width / 2)));
        RenderUtil.bands(width, height, radius, (top, bottom, in) -> {
            // Each band is inset by its corner arc, so the columns span only that band's width.
            float left = x + in, span = (width - 2 * in) / columns;
            for (int c = 0; c < columns; c++) {
                // u is the column centre's share of the full width, so colours line up across
                // bands with different insets.
                float u = (left + span * (c + 0.5f) - x) / width;
                int upper = ColorUtil.interpolateColor(colors[0], colors[1], u);
                int lower = ColorUtil.interpolateColor(colors[3], colors[2], u);
                // The vertical blend uses the band's edges over the full height, so stacked bands
                // join without steps.
                RenderUtil.fill(left + span * c, y + top, span, bottom - top,
                        ColorUtil.interpolateColor(upper, lower, top / height),
                        ColorUtil.interpolateColor(upper, lower, bottom / height));
            }
        });
    }
}
