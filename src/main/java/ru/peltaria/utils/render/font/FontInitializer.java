package ru.peltaria.utils.render.font;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class FontInitializer {
    private FontInitializer() {}

    /** The fonts can draw once the game has its text renderer; before that, callers use their fallback. */
    public static boolean isInitialized() {
        class_310 mc = class_310.method_1551();
        return mc != null && mc.field_1772 != null;
    }
}
