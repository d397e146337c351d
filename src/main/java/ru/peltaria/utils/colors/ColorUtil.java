package ru.peltaria.utils.colors;

import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.CustomThemeManager;
import ru.peltaria.theme.ThemeColor;

/**
 * Packed ARGB colours. An int alpha runs 0..255 and a float alpha 0..1; out-of-range values are
 * clamped. Colours given without an alpha byte (0xRRGGBB) are fine wherever the alpha is replaced.
 */
@Environment(EnvType.CLIENT)
public final class ColorUtil {
    private static final int BACKGROUND = 0xFF101016;
    private static final Pattern FORMATTING = Pattern.compile("(?i)§[0-9a-fk-orx]");

    private ColorUtil() {}

    public static int getColor(int gray) {
        return getColor(gray, gray, gray, 255);
    }

    public static int getColor(int gray, float alpha) {
        return getColor(gray, gray, gray, alpha);
    }

    public static int getColor(int r, int g, int b) {
        return getColor(r, g, b, 255);
    }

    public static int getColor(int r, int g, int b, int a) {
        return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    public static int getColor(int r, int g, int b, float alpha) {
        return getColor(r, g, b, Math.round(alpha * 255f));
    }

    /** The colour with its alpha byte replaced by alpha (0..255). */
    public static int replAlpha(int color, int alpha) {
        return (clamp(alpha) << 24) | (color & 0xFFFFFF);
    }

    /** The colour with its alpha replaced by alpha (0..1). */
    public static int replAlpha(int color, float alpha) {
        return replAlpha(color, Math.round(alpha * 255f));
    }

    /** The colour with its own alpha multiplied by factor. */
    public static int multAlpha(int color, float factor) {
        return replAlpha(color, Math.round(((color >>> 24) & 0xFF) * factor));
    }

    /** Linear blend of every channel, alpha included: t = 0 gives from, t = 1 gives to. */
    public static int interpolateColor(int from, int to, float t) {
        float k = Math.max(0f, Math.min(1f, t));
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            result |= Math.round(a + (b - a) * k) << shift;
        }
        return result;
    }

    public static int interpolateColor2(int from, int to, float t) {
        return interpolateColor(from, to, t);
    }

    public static int overCol(int from, int to, float t) {
        return interpolateColor(from, to, t);
    }

    /** The client's accent colour (the custom theme's when it is on). */
    public static int client() {
        return ThemeColor.getHudColor();
    }

    /** The accent at a gradient phase index when the custom theme is on, else the plain accent. */
    public static int getClientColor1(int index) {
        CustomThemeManager theme = CustomThemeManager.get();
        return theme.active ? theme.getClientColor(index) : client();
    }

    public static int background() {
        return BACKGROUND;
    }

    /** The panel tint: the background at 70% opacity, scaled by alpha. */
    public static int getRectColor(float alpha) {
        return replAlpha(BACKGROUND, 0.7f * alpha);
    }

    /** The text without its § formatting codes; null stays null. */
    public static String removeFormatting(String text) {
        return text == null ? null : FORMATTING.matcher(text).replaceAll("");
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
