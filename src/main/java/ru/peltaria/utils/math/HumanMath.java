package ru.peltaria.utils.math;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public final class HumanMath {
    private HumanMath() {}

    /**
     * The next {yaw, pitch} on the way from the current look to the target point: each call covers
     * the fraction speed (0..1) of the remaining angle, turning the short way round.
     */
    public static float[] calculateHumanRotations(class_243 eyePos, class_243 target, float currentYaw,
                                                  float currentPitch, float speed) {
        double dx = target.field_1352 - eyePos.field_1352;
        double dy = target.field_1351 - eyePos.field_1351;
        double dz = target.field_1350 - eyePos.field_1350;
        // Yaw 0 faces +z, so the atan2 angle measured from +x is shifted by 90 degrees. Pitch is
        // positive when looking down, so a target above gives a negative pitch.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        float k = Math.max(0f, Math.min(1f, speed));
        // Wrapping turns the short way: from 170 to -170 the delta is 20, not -340.
        float yawDelta = wrapDegrees(yaw - currentYaw);
        float nextPitch = currentPitch + (pitch - currentPitch) * k;
        // Yaw is not wrapped, so it stays continuous with currentYaw. Only pitch is clamped to
        // -90..90.
        return new float[]{currentYaw + yawDelta * k, Math.max(-90f, Math.min(90f, nextPitch))};
    }

    /**
     * Maps any angle into -180 inclusive to 180 exclusive; 190 gives -170. Java's % keeps the sign
     * of the dividend, so both sides are checked.
     */
    static float wrapDegrees(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
