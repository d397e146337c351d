package ru.peltaria.lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class Lang {
    private Lang() {}

    /** Russian when the game's language is Russian, English otherwise. */
    public static String pick(String ru, String en) {
        class_310 mc = class_310.method_1551();
        return mc != null && mc.field_1690 != null && mc.field_1690.field_1883.startsWith("ru") ? ru : en;
    }
}
