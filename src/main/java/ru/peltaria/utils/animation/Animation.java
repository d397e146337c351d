package ru.peltaria.utils.animation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A value eased over wall-clock time. run starts a transition from the current value, update moves
 * the value along it, and get reads the value as of the last update.
 */
@Environment(EnvType.CLIENT)
public class Animation {
    private double value, from, target;
    private long startMs;
    private double durationMs;
    private Easing easing;
    private boolean running;

    /** Recomputes the value for the current time; the transition ends on its target. */
    public void update() {
        if (!running) return;
        double t = durationMs <= 0 ? 1 : (System.currentTimeMillis() - startMs) / durationMs;
        if (t >= 1) {
            value = target;
            running = false;
        } else {
            value = from + (target - from) * easing.ease(Math.max(0, t));
        }
    }

    public float get() {
        return (float) value;
    }

    /** Jumps to the value at once, stopping any transition. */
    public void set(double value) {
        this.value = from = target = value;
        running = false;
    }

    /**
     * Eases from the current value to target over duration seconds. Asking again for the target
     * already being run to (or reached) changes nothing, so it may be called every frame.
     */
    public void run(double target, double duration, Easing easing) {
        if (target == this.target) return;
        this.from = value;
        this.target = target;
        this.durationMs = duration * 1000;
        this.easing = easing;
        this.startMs = System.currentTimeMillis();
        this.running = true;
    }
}
