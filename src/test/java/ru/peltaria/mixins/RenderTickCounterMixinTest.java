package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.utils.player.ITimerSpeed;

@ExtendWith(GameExtension.class)
class RenderTickCounterMixinTest {

    @Test
    void timerSpeedScalesFrameTime() {
        Host.join();
        class_310 mc = class_310.method_1551();
        ITimerSpeed timer = (ITimerSpeed) (Object) mc.renderTickCounter;
        Host.tick(1);
        assertEquals(1f, mc.renderTickCounter.field_51958);
        timer.setSpeed(2f);
        try {
            Host.tick(1);
            assertEquals(2f, mc.renderTickCounter.field_51958);
        } finally {
            timer.setSpeed(1f);
        }
    }
}
