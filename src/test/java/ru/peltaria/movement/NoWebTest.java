package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.NoWeb;

@ExtendWith(GameExtension.class)
class NoWebTest {

    @Test
    void walkingInCobwebKeepsHalfBlockSpeed() {
        class_310 mc = Game.join();
        mc.field_1724.method_5814(0.5, 0, 0.5);
        mc.field_1687.method_8501(new class_2338(0, 1, 0), class_2246.field_10343.method_9564());
        NoWeb module = Game.enable(NoWeb.class);
        Host.hold(87, true);
        try {
            Host.tick(1);
            assertEquals(0.5, mc.field_1724.method_18798().field_1350, 1e-9, "forward at yaw 0 is +z");
            assertEquals(0, mc.field_1724.method_18798().field_1351);
            mc.field_1687.method_8501(new class_2338(0, 1, 0), class_2246.field_10124.method_9564());
            mc.field_1724.method_18800(0, -0.1, 0.05);
            Host.tick(1);
            assertEquals(0.05, mc.field_1724.method_18798().field_1350, "out of the web nothing changes");
        } finally {
            Host.hold(87, false);
            module.setEnabled(false, false);
        }
    }
}
