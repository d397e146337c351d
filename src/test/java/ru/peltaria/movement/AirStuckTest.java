package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.AirStuck;

@ExtendWith(GameExtension.class)
class AirStuckTest {

    @Test
    void airbornePlayerHangsAndGroundedPlayerMoves() {
        class_310 mc = Game.join();
        mc.field_1724.field_5952 = false;
        mc.field_1724.method_18800(0.3, -0.5, 0.2);
        AirStuck module = Game.enable(AirStuck.class);
        try {
            Host.tick(2);
            assertEquals(0, mc.field_1724.method_18798().method_1033());
            assertTrue(Game.sent(class_2828.class).isEmpty());
            mc.field_1724.field_5952 = true;
            mc.field_1724.method_18800(0.3, 0, 0);
            Host.tick(1);
            assertEquals(0.3, mc.field_1724.method_18798().field_1352, "on the ground nothing is held");
            assertTrue(Game.sent(class_2828.class).get(0).onGround);
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void packetsBeforeThePlayerExistsAreSent() {
        class_310 mc = Game.join();
        class_746 player = mc.field_1724;
        AirStuck module = Game.enable(AirStuck.class);
        mc.field_1724 = null;
        try {
            mc.method_1562().method_48296().method_10743(new class_2828.class_2831(0, 0, false, false));
            assertEquals(1, Game.sent(class_2828.class).size());
        } finally {
            mc.field_1724 = player;
            module.setEnabled(false, false);
        }
    }
}
