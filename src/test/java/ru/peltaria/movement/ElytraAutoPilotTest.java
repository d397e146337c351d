package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.ElytraAutoPilot;

@ExtendWith(GameExtension.class)
class ElytraAutoPilotTest {

    @Test
    void slowGlideUsesOffhandRocketEveryFortyTicks() {
        class_310 mc = Game.join();
        Game.give(40, class_1802.field_8639);
        mc.field_1724.gliding = true;
        mc.field_1724.method_18800(2, 0, 0);
        ElytraAutoPilot module = Game.enable(ElytraAutoPilot.class);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.itemUses.isEmpty(), "fast enough: no rocket");
            mc.field_1724.method_18800(0.5, 0, 0);
            Host.tick(1);
            assertEquals(List.of(class_1268.field_5810), mc.field_1761.itemUses);
            Host.tick(39);
            assertEquals(1, mc.field_1761.itemUses.size());
            Host.tick(1);
            assertEquals(2, mc.field_1761.itemUses.size());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
