package ru.peltaria.utils.animation.satoshi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EaseInOutQuad extends Animation {

    public EaseInOutQuad(int durationMs, double endPoint) {
        super(durationMs, endPoint);
    }

    @Override
    protected double getEquation(double x) {
        return x < 0.5 ? 2 * x * x : 1 - Math.pow(-2 * x + 2, 2) / 2;
    }
}
