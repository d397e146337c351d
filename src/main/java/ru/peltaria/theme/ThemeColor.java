package ru.peltaria.theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.CustomThemeManager;

/**
 * The client's theme colours as packed ARGB; the float argument scales the alpha. The accent is the
 * custom theme's colour while that theme is active.
 */
@Environment(EnvType.CLIENT)
public final class ThemeColor {
    private static final int ACCENT = 0xFF60FFC6;

    private ThemeColor() {}

    public static int getHudColor() {
        return accent();
    }

    public static int getVisualColor() {
        return accent();
    }

    public static int getOutlineColor(float alpha) {
        return withAlpha(0xFF2A2D36, alpha);
    }

    public static int getDarkTextColor(float alpha) {
        return withAlpha(0xFF8A8F9C, alpha);
    }

    public static int getTextColor(float alpha) {
        return withAlpha(0xFFFFFFFF, alpha);
    }

    private static int accent() {
        CustomThemeManager theme = CustomThemeManager.get();
        return theme.active ? theme.getClientColor() : ACCENT;
    }

    private static int withAlpha(int color, float alpha) {
        int a = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0xFFFFFF);
    }
}
