package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.LagRange;

@ExtendWith(GameExtension.class)
class LagRangeTest {

    @Test
    void holdsMovesOnlyWhileAnotherPlayerIsInRange() {
        class_310 mc = Game.join();
        LagRange module = Game.enable(LagRange.class);
        try {
            Host.tick(1);
            assertEquals(1, Game.sent(class_2828.class).size(), "alone: no delay");
            class_742 other = new class_742(mc.field_1687, "Other");
            other.method_5814(3, 0, 0);
            mc.field_1687.method_53875(other);
            Host.tick(1);
            assertEquals(1, Game.sent(class_2828.class).size());
            other.method_5814(30, 0, 0);
            Host.tick(1);
            assertEquals(3, Game.sent(class_2828.class).size(), "out of range: the held move, then the new one");
        } finally {
            module.setEnabled(false, false);
        }
    }
}
