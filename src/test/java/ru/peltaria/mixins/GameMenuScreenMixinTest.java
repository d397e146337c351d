package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_433;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.player.PvpSafe;

@ExtendWith(GameExtension.class)
class GameMenuScreenMixinTest {

    @Test
    void pvpSafeDisablesDisconnectDuringFight() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2535 connection = mc.method_1562().method_48296();
        PvpSafe safe = Client.get().moduleManager().get(PvpSafe.class);
        safe.setEnabled(true, false);
        try {
            mc.field_1724.field_6235 = 10;
            Host.tick(1);
            mc.field_1724.field_6235 = 0;
            Host.key(256);
            assertInstanceOf(class_433.class, mc.field_1755, "Escape opens the pause menu");
            Host.tick(1);
            int x = mc.field_1755.field_22789 / 2, y = mc.field_1755.field_22790 / 4 + 110;
            Host.click(x, y, 0);
            assertNotNull(mc.field_1687, "the exit button is inactive while fighting");
            safe.setEnabled(false, false);
            Host.tick(1);
            Host.click(x, y, 0);
            assertNull(mc.field_1687, "without PvpSafe the exit button leaves the world");
            assertFalse(connection.open);
        } finally {
            safe.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
