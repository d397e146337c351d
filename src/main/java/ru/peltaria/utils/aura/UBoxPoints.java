package ru.peltaria.utils.aura;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class UBoxPoints {
    private UBoxPoints() {}

    /**
     * The absolute point to aim at on the box: the box's point nearest the player's eyes (the
     * shortest reach), or its centre when center is true or there is no player.
     */
    public static class_243 getBestVector3dOnEntityBox(class_238 box, boolean center) {
        class_310 mc = class_310.method_1551();
        if (center || mc == null || mc.field_1724 == null) return box.method_1005();
        class_243 eye = mc.field_1724.method_33571();
        return new class_243(
                Math.max(box.field_1323, Math.min(box.field_1320, eye.field_1352)),
                Math.max(box.field_1322, Math.min(box.field_1325, eye.field_1351)),
                Math.max(box.field_1321, Math.min(box.field_1324, eye.field_1350)));
    }
}
