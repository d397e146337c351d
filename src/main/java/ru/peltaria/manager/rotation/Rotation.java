package ru.peltaria.manager.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** A look direction in degrees. */
@Environment(EnvType.CLIENT)
public class Rotation {
    final float yaw;
    final float pitch;

    public Rotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
