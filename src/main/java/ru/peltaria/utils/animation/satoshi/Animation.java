package ru.peltaria.utils.animation.satoshi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A timed animation from 0 to endPoint (FORWARDS) or back to 0 (BACKWARDS). It starts forwards
 * when built. Turning round mid-way continues from the point reached, and setting the same
 * direction again changes nothing.
 */
@Environment(EnvType.CLIENT)
public abstract class Animation {
    protected final int duration;
    protected final double endPoint;
    private Direction direction = Direction.FORWARDS;
    private long start = System.currentTimeMillis();

    protected Animation(int durationMs, double endPoint) {
        this.duration = durationMs;
        this.endPoint = endPoint;
    }

    /** The eased progress for x in 0..1. */
    protected abstract double getEquation(double x);

    public void setDirection(Direction direction) {
        if (this.direction == direction) return;
        long elapsed = Math.min(duration, System.currentTimeMillis() - start);
        start = System.currentTimeMillis() - (duration - elapsed);
        this.direction = direction;
    }

    /** The current value: exactly endPoint or 0 once the run in that direction is over. */
    public float getOutput() {
        long elapsed = System.currentTimeMillis() - start;
        double x = duration <= 0 ? 1 : Math.min(1, (double) elapsed / duration);
        if (direction == Direction.FORWARDS) {
            return x >= 1 ? (float) endPoint : (float) (getEquation(x) * endPoint);
        }
        return x >= 1 ? 0f : (float) ((1 - getEquation(x)) * endPoint);
    }
}
