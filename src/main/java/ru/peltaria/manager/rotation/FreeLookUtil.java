package ru.peltaria.manager.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The player's own look direction, apart from any rotation the client applies: RotationProcess
 * keeps it equal to the player's look while no rotation runs, and holds it while one does.
 */
@Environment(EnvType.CLIENT)
public final class FreeLookUtil {
    public static float freeYaw;
    public static float freePitch;

    private FreeLookUtil() {}
}
