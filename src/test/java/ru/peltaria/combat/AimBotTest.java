package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1588;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AimBot;

@ExtendWith(GameExtension.class)
class AimBotTest {

    @Test
    void easesOntoMonsterOnlyWithMobsOn() {
        class_310 mc = Game.join();
        class_1588 zombie = new class_1588(mc.field_1687);
        double yaw = Math.toRadians(-20);
        zombie.method_5814(-Math.sin(yaw) * 4, 0, Math.cos(yaw) * 4);
        mc.field_1687.method_53875(zombie);
        AimBot aim = Game.enable(AimBot.class);
        try {
            Host.tick(10);
            assertEquals(0f, mc.field_1724.method_36454(), "mobs are off by default");
            aim.mobs.set(true);
            Host.tick(1);
            float first = mc.field_1724.method_36454();
            assertTrue(first < 0 && first > -20, "a partial step, not a snap: " + first);
            Host.tick(40);
            assertEquals(-20, mc.field_1724.method_36454(), 6, "converged on the zombie");
        } finally {
            aim.mobs.set(false);
            aim.setEnabled(false, false);
        }
    }

    @Test
    void playerBeyondSixBlocksIsNotAimedAt() {
        class_310 mc = Game.join();
        Combat.enemy("Far", 2, 0, 6.3);
        AimBot aim = Game.enable(AimBot.class);
        try {
            Host.tick(10);
            assertEquals(0f, mc.field_1724.method_36454());
            assertNull(AimBot.target);
        } finally {
            aim.setEnabled(false, false);
        }
    }
}
