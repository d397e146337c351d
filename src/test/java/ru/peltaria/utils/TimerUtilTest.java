/*
 * Checks two stopwatches against real sleeps, in milliseconds as the sleep lengths show. StopGPT
 * counts from its creation or from its last reset, and StopWatchP counts from its creation.
 */
package ru.peltaria.utils;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.utils.math.StopGPT;
import ru.peltaria.utils.math.StopWatchP;

@ExtendWith(GameExtension.class)
class TimerUtilTest {

    @Test
    void elapsedCountsFromTheLastReset() throws Exception {
        StopGPT timer = new StopGPT();
        assertFalse(timer.hasTimePassed(5_000));
        Thread.sleep(60);
        assertTrue(timer.hasTimePassed(50));
        timer.reset();
        // Right after the reset, the 60 ms already slept no longer count.
        assertFalse(timer.hasTimePassed(50), "reset restarts the count");
        StopWatchP watch = new StopWatchP();
        Thread.sleep(30);
        assertTrue(watch.isReached(20));
        assertFalse(watch.isReached(10_000));
    }
}
