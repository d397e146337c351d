package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Stage of a screen's full-screen blur: 2 after the menu backdrop is drawn, 3 after the world is
 * darkened, 4 once the blurred layer is done and the content goes on top.
 */
@Environment(EnvType.CLIENT)
public final class ScreenBlur {
    private static int stage;

    private ScreenBlur() {}

    public static void capture(int pass) {
        stage = pass;
    }
}
