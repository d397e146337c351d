package ru.peltaria.utils.colors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Inline colour codes for text: a colour becomes the legacy § code of the nearest of the 16 chat
 * colours, which the game's text renderer understands and leaves out of the measured width.
 */
@Environment(EnvType.CLIENT)
public final class ColorFormatting {
    private static final String CODES = "0123456789abcdef";
    private static final int[] COLORS = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private ColorFormatting() {}

    /** The § code of the chat colour closest to this colour's RGB; the alpha is ignored. */
    public static String getColor(int argb) {
        int best = 0;
        long bestDist = Long.MAX_VALUE;
        for (int i = 0; i < COLORS.length; i++) {
            long dr = ((argb >> 16) & 0xFF) - ((COLORS[i] >> 16) & 0xFF);
            long dg = ((argb >> 8) & 0xFF) - ((COLORS[i] >> 8) & 0xFF);
            long db = (argb & 0xFF) - (COLORS[i] & 0xFF);
            long dist = dr * dr + dg * dg + db * db;
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return "§" + CODES.charAt(best);
    }
}
