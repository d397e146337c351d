package ru.peltaria.utils.animation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Easing curves over progress 0..1, each giving 0 at 0 and 1 at 1. */
@Environment(EnvType.CLIENT)
public final class Easings {
    private Easings() {}

    public static final Easing QUAD_OUT = t -> 1 - (1 - t) * (1 - t);
    public static final Easing CUBIC_OUT = t -> 1 - Math.pow(1 - t, 3);
    public static final Easing CUBIC_IN = t -> t * t * t;
    /** Overshoots 1 by about 10% before settling. */
    public static final Easing BACK_OUT = t -> {
        double c1 = 1.70158, c3 = c1 + 1;
        return 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
    };
}
