package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_2535;
import net.minecraft.class_2670;
import net.minecraft.class_2827;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.PingSpoof;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class PingSpoofTest {

    @Test
    void keepAliveAnsweredAfterTheDelay() {
        class_310 mc = Game.join();
        class_2535 connection = mc.method_1562().method_48296();
        PingSpoof module = Game.enable(PingSpoof.class);
        try {
            connection.receive(new class_2670(42));
            assertTrue(connection.received.isEmpty());
            assertTrue(Game.sent(class_2827.class).isEmpty());
            Game.sleep(400);
            assertEquals(List.of(new class_2827(42)), Game.sent(class_2827.class));
        } finally {
            module.setEnabled(false, false);
        }
    }
}
