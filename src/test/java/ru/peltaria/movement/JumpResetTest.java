package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.JumpReset;

@ExtendWith(GameExtension.class)
class JumpResetTest {

    @Test
    void hitOnGroundJumpsHitInAirDoesNot() {
        class_310 mc = Game.join();
        JumpReset module = Game.enable(JumpReset.class);
        module.chance.setValue(100);
        try {
            mc.field_1724.field_5952 = false;
            mc.field_1724.field_6235 = 10;
            Host.tick(1);
            assertEquals(0, mc.field_1724.method_18798().field_1351, "in the air: no jump");
            mc.field_1724.field_6235 = 0;
            Host.tick(1);
            mc.field_1724.field_5952 = true;
            mc.field_1724.field_6235 = 10;
            Host.tick(1);
            assertEquals(0.42, mc.field_1724.method_18798().field_1351, 1e-9);
        } finally {
            module.chance.setValue(80);
            module.setEnabled(false, false);
        }
    }
}
