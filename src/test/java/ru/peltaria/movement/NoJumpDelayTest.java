package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.NoJumpDelay;

@ExtendWith(GameExtension.class)
class NoJumpDelayTest {

    @Test
    void jumpCooldownClearedEveryTick() {
        class_310 mc = Game.join();
        mc.field_1724.field_6228 = 10;
        NoJumpDelay module = Game.enable(NoJumpDelay.class);
        try {
            Host.tick(1);
            assertEquals(0, mc.field_1724.field_6228);
        } finally {
            module.setEnabled(false, false);
        }
    }
}
