package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1690;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.BoatFly;

@ExtendWith(GameExtension.class)
class BoatFlyTest {

    @Test
    void boatRisesOnJumpAndFliesWhereThePlayerLooks() {
        class_310 mc = Game.join();
        class_1690 boat = new class_1690(mc.field_1687);
        mc.field_1687.method_53875(boat);
        mc.field_1724.vehicle = boat;
        mc.field_1724.method_36456(90);
        BoatFly module = Game.enable(BoatFly.class);
        try {
            Host.hold(32, true);
            Host.tick(1);
            Host.hold(32, false);
            assertEquals(0.5, boat.method_18798().field_1351, 1e-6);
            assertTrue(boat.field_5960 && boat.noGravity);
            assertEquals(90, boat.method_36454());
            Host.hold(87, true);
            Host.tick(1);
            Host.hold(87, false);
            assertEquals(-1, boat.method_18798().field_1352, 1e-6, "yaw 90 faces -x");
            assertEquals(0, boat.method_18798().field_1350, 1e-6);
        } finally {
            module.setEnabled(false, false);
        }
        assertFalse(boat.field_5960 || boat.noGravity);
    }
}
