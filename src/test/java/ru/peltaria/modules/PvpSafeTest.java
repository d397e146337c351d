package ru.peltaria.modules;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.player.PvpSafe;

@ExtendWith(GameExtension.class)
class PvpSafeTest {

    @Test
    void activeForFightTimeAfterHitAndNeverWithoutWorld() {
        Host.join();
        class_310 mc = class_310.method_1551();
        PvpSafe safe = Client.get().moduleManager().get(PvpSafe.class);
        safe.seconds.setValue(1);
        safe.setEnabled(true, false);
        try {
            Host.tick(1);
            assertFalse(PvpSafe.isActive(), "no fight yet");
            mc.field_1724.field_6235 = 10;
            Host.tick(1);
            mc.field_1724.field_6235 = 0;
            assertTrue(PvpSafe.isActive(), "a hit taken starts the fight");
            class_746 player = mc.field_1724;
            class_638 world = mc.field_1687;
            mc.field_1724 = null;
            mc.field_1687 = null;
            assertFalse(PvpSafe.isActive(), "no world, nothing to leave");
            mc.field_1724 = player;
            mc.field_1687 = world;
            Host.tick(20);
            assertFalse(PvpSafe.isActive(), "the fight is over after one second");
        } finally {
            safe.setEnabled(false, false);
        }
    }
}
