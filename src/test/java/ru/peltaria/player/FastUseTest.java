package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.FastUse;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class FastUseTest {

    @Test
    void useCooldownCappedAtDelayOnlyExpLimitsIt() {
        class_310 mc = Game.join();
        FastUse module = Game.enable(FastUse.class);
        try {
            mc.field_1752 = 4;
            Host.tick(1);
            assertEquals(0, mc.field_1752);
            module.onlyExp.set(true);
            mc.field_1752 = 4;
            Host.tick(1);
            assertEquals(3, mc.field_1752, "not holding an experience bottle: only the game's own countdown");
            Game.give(0, class_1802.field_8287);
            Host.tick(1);
            assertEquals(0, mc.field_1752);
        } finally {
            module.onlyExp.set(false);
            module.setEnabled(false, false);
        }
    }
}
