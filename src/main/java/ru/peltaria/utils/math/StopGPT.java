package ru.peltaria.utils.math;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.other.TimerUtil;

/** The millisecond stopwatch TimerUtil under the name some modules use. */
@Environment(EnvType.CLIENT)
public class StopGPT extends TimerUtil {

    /**
     * Same as hasTimeElapsed: true once ms milliseconds have passed since the last reset.
     */
    public boolean hasTimePassed(long ms) {
        return hasTimeElapsed(ms);
    }
}
