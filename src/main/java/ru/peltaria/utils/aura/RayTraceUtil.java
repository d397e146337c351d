package ru.peltaria.utils.aura;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class RayTraceUtil {
    private RayTraceUtil() {}

    /** Whether the look ray from the player's eyes with this yaw/pitch meets the target's box within range. */
    public static boolean rayTraceEntity(float yaw, float pitch, double range, class_1297 target) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null || target == null) return false;
        class_243 eye = mc.field_1724.method_33571();
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        double[] origin = {eye.field_1352, eye.field_1351, eye.field_1350};
        double[] dir = {-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p)};
        class_238 box = target.method_5829();
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        // Slab test: the ray's parameter interval inside each pair of faces must overlap.
        double enter = 0, exit = range;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1e-9) {
                if (origin[i] < min[i] || origin[i] > max[i]) return false;
                continue;
            }
            double t1 = (min[i] - origin[i]) / dir[i], t2 = (max[i] - origin[i]) / dir[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return false;
        }
        return true;
    }
}
