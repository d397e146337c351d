package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.FakeLag;

@ExtendWith(GameExtension.class)
class FakeLagTest {

    @Test
    void movesArriveAfterTheDelayOrAtAnAttack() {
        class_310 mc = Game.join();
        FakeLag module = Game.enable(FakeLag.class);
        try {
            Host.tick(1);
            assertTrue(Game.sent(class_2828.class).isEmpty());
            Game.sleep(250);
            Host.tick(1);
            assertEquals(1, Game.sent(class_2828.class).size(), "the first move, 200 ms late; the second still held");
            mc.field_1761.method_2918(mc.field_1724, new class_742(mc.field_1687, "Target"));
            assertEquals(2, Game.sent(class_2828.class).size(), "an attack sends everything held");
        } finally {
            module.setEnabled(false, false);
        }
    }
}
