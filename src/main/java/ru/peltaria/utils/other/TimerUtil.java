package ru.peltaria.utils.other;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A wall-clock stopwatch in milliseconds. It starts when built and only restarts on reset().
 */
@Environment(EnvType.CLIENT)
public class TimerUtil {
    private long start = System.currentTimeMillis();

    /** Whether at least ms milliseconds have passed since the last reset (or since creation). */
    public boolean hasTimeElapsed(long ms) {
        // Uses the wall clock, so changing the system time shifts it. An ms of 0 or less is true
        // at once.
        return System.currentTimeMillis() - start >= ms;
    }

    public void reset() {
        start = System.currentTimeMillis();
    }
}
