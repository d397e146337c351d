package ru.peltaria.utils.animation.satoshi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Direction {
    FORWARDS, BACKWARDS;

    /**
     * Applying opposite twice gives back the starting direction.
     */
    public Direction opposite() {
        return this == FORWARDS ? BACKWARDS : FORWARDS;
    }
}
