package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import host.GameExtension;
import net.minecraft.class_2535;
import net.minecraft.class_2720;
import net.minecraft.class_2856;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.RPSpoofer;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class RPSpooferTest {

    @Test
    void packRequestAnsweredLoadedWithoutDownload() {
        class_310 mc = Game.join();
        class_2535 connection = mc.method_1562().method_48296();
        UUID id = UUID.randomUUID();
        RPSpoofer module = Game.enable(RPSpoofer.class);
        try {
            connection.receive(new class_2720(id));
            assertTrue(connection.received.isEmpty());
            assertEquals(List.of(new class_2856(id, class_2856.class_2857.field_13016), new class_2856(id, class_2856.class_2857.field_47704),
                    new class_2856(id, class_2856.class_2857.field_13017)), Game.sent(class_2856.class));
        } finally {
            module.setEnabled(false, false);
        }
    }
}
