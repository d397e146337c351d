/*
 * Checks two easing animations against real time, with thread sleeps standing in for elapsed time.
 * Animation is driven by run, update and get, and EaseInOutQuad runs forward once created and is
 * turned round with setDirection.
 */
package ru.peltaria.utils;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;
import ru.peltaria.utils.animation.satoshi.Direction;
import ru.peltaria.utils.animation.satoshi.EaseInOutQuad;

@ExtendWith(GameExtension.class)
class AnimationTest {

    @Test
    void runEasesToTheTargetAndRepeatedRunsDoNotRestart() throws Exception {
        Animation anim = new Animation();
        anim.set(0);
        // The sleeps of 50 and then 70 ms put the reads at half time and past the end only if 0.1
        // means 100 ms.
        anim.run(1, 0.1, Easings.QUAD_OUT);
        Thread.sleep(50);
        // Asking for the same target mid-way must not restart the transition, or the value read
        // next would be near 0 rather than past half.
        anim.run(1, 0.1, Easings.QUAD_OUT);
        anim.update();
        float mid = anim.get();
        assertTrue(mid > 0.5f && mid < 1f, "QUAD_OUT is past half way at half time: " + mid);
        Thread.sleep(70);
        anim.run(1, 0.1, Easings.QUAD_OUT);
        anim.update();
        assertEquals(1f, anim.get(), "the same target asked again keeps the running transition");
        anim.set(0);
        anim.update();
        assertEquals(0f, anim.get());
    }

    @Test
    void satoshiAnimationGoesForwardThenBackToExactlyZero() throws Exception {
        EaseInOutQuad anim = new EaseInOutQuad(40, 1.0);
        Thread.sleep(60);
        assertEquals(1f, anim.getOutput());
        anim.setDirection(Direction.BACKWARDS);
        assertTrue(anim.getOutput() > 0.9f, "turning round starts from the point reached");
        Thread.sleep(60);
        // Asking for BACKWARDS again must not restart the return, which by now has ended at
        // exactly 0.
        anim.setDirection(Direction.BACKWARDS);
        assertEquals(0f, anim.getOutput());
    }
}
