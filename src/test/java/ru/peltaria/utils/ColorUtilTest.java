/*
 * Checks the colour helpers with fixed ARGB values, and the accent colour that follows the custom
 * theme. The theme tests change fields on the object CustomThemeManager.get() returns and put the
 * saved values back in finally, so later tests find it unchanged. The gradient tests rely on
 * getClientColor moving with wall-clock time.
 */
package ru.peltaria.utils;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.manager.CustomThemeManager;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorFormatting;
import ru.peltaria.utils.colors.ColorUtil;

@ExtendWith(GameExtension.class)
class ColorUtilTest {

    @Test
    void alphaIsReplacedAndColoursBlendPerChannel() {
        // The int form puts 235, which is 0xEB, into the top byte. The float form turns 0.5 into
        // 0x80.
        assertEquals(0xEB0D0916, ColorUtil.replAlpha(0x0D0916, 235));
        assertEquals(0x80FFFFFF, ColorUtil.replAlpha(0xFFFFFF, 0.5f));
        // multAlpha scales the alpha it is given: 0x80 times 0.5 gives 0x40, and the RGB bytes
        // stay as they are.
        assertEquals(0x40FFFFFF, ColorUtil.multAlpha(0x80FFFFFF, 0.5f));
        assertEquals(0xFFFF3333, ColorUtil.interpolateColor(0xFFFF3333, 0xFF00E676, 0f));
        // Going from 0x00 to 0xFF at t = 0.5 gives 0x80 in every channel, alpha included.
        assertEquals(0xFF808080, ColorUtil.interpolateColor(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertEquals(0xFF00E676, ColorUtil.interpolateColor(0xFFFF3333, 0xFF00E676, 2f), "t is clamped to 1");
        // Black at an alpha of 0.15 is expected as 0x26, which is 38.
        assertEquals(0x26000000, ColorUtil.getColor(0, 0.15f));
        // Both §c and §f are removed together with their code letters, and the spaces stay.
        assertEquals("0:05 left", ColorUtil.removeFormatting("§c0:05 §fleft"));
        assertEquals("§7", ColorFormatting.getColor(0xFF8A8F9C));
    }

    @Test
    void accentFollowsTheCustomThemeOnlyWhileItIsActive() {
        CustomThemeManager theme = CustomThemeManager.get();
        boolean active = theme.active, gradient = theme.gradient;
        int color1 = theme.color1;
        try {
            theme.active = false;
            // While the theme is inactive, the HUD colour is the fixed 0xFF60FFC6, whatever color1
            // holds.
            assertEquals(0xFF60FFC6, ThemeColor.getHudColor());
            theme.active = true;
            theme.gradient = false;
            theme.color1 = 0xFF123456;
            assertEquals(0xFF123456, ThemeColor.getHudColor());
            // client() is expected to give the same accent as getHudColor.
            assertEquals(0xFF123456, ColorUtil.client());
        } finally {
            theme.active = active;
            theme.gradient = gradient;
            theme.color1 = color1;
        }
    }

    @Test
    void gradientThemeMovesWithinASecond() throws InterruptedException {
        CustomThemeManager theme = CustomThemeManager.get();
        boolean gradient = theme.gradient;
        theme.gradient = true;
        try {
            int first = theme.getClientColor();
            Thread.sleep(300);
            int second = theme.getClientColor();
            Thread.sleep(300);
            // Three samples are taken 300 ms apart, and the test passes if either pair differs.
            // One repeated colour alone does not fail it.
            assertTrue(first != second || second != theme.getClientColor(), "the colour cycles in about three seconds");
        } finally {
            theme.gradient = gradient;
        }
    }

    @Test
    void gradientThemeShiftsNeighboursByTheirTick() {
        CustomThemeManager theme = CustomThemeManager.get();
        boolean gradient = theme.gradient;
        theme.gradient = true;
        try {
            // With the message's 150 ms per tick, ticks 0, 3 and 6 sit 0, 450 and 900 ms apart on
            // the wave, so they must not all be equal.
            assertTrue(java.util.stream.IntStream.of(0, 3, 6).map(theme::getClientColor).distinct().count() > 1, "each tick is 150 ms along the wave");
        } finally {
            theme.gradient = gradient;
        }
    }
}
