package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.PanicLeave;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class PanicLeaveTest {

    @Test
    void sendsHomeOrDisconnectsThenSwitchesOff() {
        class_310 mc = Game.join();
        PanicLeave module = Game.enable(PanicLeave.class);
        assertFalse(module.isEnabled());
        assertEquals(List.of("home"), mc.method_1562().commandsSent);
        module.action.setValue("Disconnect");
        try {
            Game.enable(PanicLeave.class);
            assertFalse(mc.method_1562().method_48296().open);
            assertTrue(mc.method_1562().method_48296().disconnectReason.getString().contains("Экстренный выход"));
        } finally {
            module.action.setValue("/home");
            module.setEnabled(false, false);
        }
    }
}
