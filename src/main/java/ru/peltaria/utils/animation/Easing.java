package ru.peltaria.utils.animation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Easing formula mapping an animation progress value to an eased value.
 */
@FunctionalInterface
@Environment(EnvType.CLIENT)
public interface Easing {

    /**
     * Maps a progress value to its eased value; this interface sets no range for the input.
     */
    double ease(double value);
}
