package ru.peltaria.utils.aura;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class AuraUtil {
    private AuraUtil() {}

    /** True when there is no player or no world to work with. */
    public static boolean nullCheck() {
        class_310 mc = class_310.method_1551();
        return mc == null || mc.field_1724 == null || mc.field_1687 == null;
    }

    /** Whether any block the player's hitbox touches is a cobweb. */
    public static boolean isPlayerInWeb() {
        class_310 mc = class_310.method_1551();
        class_238 box = mc.field_1724.method_5829();
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++)
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++)
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++)
                    if (mc.field_1687.method_8320(new class_2338(x, y, z)).method_26204() == class_2246.field_10343)
                        return true;
        return false;
    }

    /**
     * Horizontal velocity {x, z} of length speed in the direction the movement keys ask for,
     * relative to the player's yaw; {0, 0} when no movement key is held (or opposite keys cancel).
     */
    public static double[] calculateDirection(double speed) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        int forward = (mc.field_1690.field_1894.method_1434() ? 1 : 0) - (mc.field_1690.field_1881.method_1434() ? 1 : 0);
        int strafe = (mc.field_1690.field_1913.method_1434() ? 1 : 0) - (mc.field_1690.field_1849.method_1434() ? 1 : 0);
        if (player == null || forward == 0 && strafe == 0) return new double[]{0, 0};
        double yaw = Math.toRadians(player.method_36454());
        double x = strafe * Math.cos(yaw) - forward * Math.sin(yaw);
        double z = forward * Math.cos(yaw) + strafe * Math.sin(yaw);
        double len = Math.hypot(x, z);
        return new double[]{x / len * speed, z / len * speed};
    }

    /** The vector from the player's eyes to the nearest point of the target's hitbox. */
    public static class_243 getVector3(class_1309 target) {
        class_243 point = UBoxPoints.getBestVector3dOnEntityBox(target.method_5829(), false);
        return point.method_1020(class_310.method_1551().field_1724.method_33571());
    }
}
