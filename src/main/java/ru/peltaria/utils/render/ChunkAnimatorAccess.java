package ru.peltaria.utils.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Lets ChunkAnimator restart: the world's chunk sections are rebuilt, so each one appears anew. */
@Environment(EnvType.CLIENT)
public final class ChunkAnimatorAccess {
    private ChunkAnimatorAccess() {}

    /** Reloads the world renderer when a world is loaded; without one there is nothing to rebuild. */
    public static void update() {
        class_310 mc = class_310.method_1551();
        // mc is checked too, so this can be called before the client is built.
        if (mc == null || mc.field_1687 == null || mc.field_1769 == null) return;
        mc.field_1769.method_3279();
    }
}
