package ru.peltaria.utils.math;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.other.TimerUtil;

/** The millisecond stopwatch TimerUtil under the name CrystalAura uses. */
@Environment(EnvType.CLIENT)
public class StopWatchP extends TimerUtil {

    /**
     * Same as hasTimeElapsed: true once ms milliseconds have passed since the last reset.
     */
    public boolean isReached(long ms) {
        return hasTimeElapsed(ms);
    }
}
