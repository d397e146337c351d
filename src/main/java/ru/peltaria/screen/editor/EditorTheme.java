package ru.peltaria.screen.editor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Layout constants for the clickgui editor: row heights, panel geometry,
 * chip sizes and text sizes, in unscaled pixels.
 */
@Environment(EnvType.CLIENT)
public final class EditorTheme {

    private EditorTheme() {
    }

    // ----- Setting rows -----

    public static final float ROW_H = 13f;
    /**
     * SLIDER_H is just over one and a half ROW_H (20 against 13).
     */
    public static final float SLIDER_H = 20f;
    public static final float ROW_GAP = 3f;

    // ----- Panel geometry -----

    public static final float PANEL_W = 168f;
    public static final float PANEL_PAD = 6f;
    public static final float HEADER_H = 16f;
    public static final float PICKER_H = 27f;

    // ----- Special-row heights -----

    public static final float DELIMITER_H = 11f;
    /**
     * CHIP_STEP is CHIP_H plus 1.5, which leaves a 1.5-pixel gap between neighbouring chips.
     */
    public static final float CHIP_H = 9f;

    /**
     * Step between successive multi-select chips.
     */
    public static final float CHIP_STEP = 10.5f;

    // ----- Text sizes -----

    public static final float TEXT = 6f;
    public static final float VALUE_TEXT = 5.5f;
}
