package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2828;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.Blink;
import ru.peltaria.module.impl.movement.FakeLag;

@ExtendWith(GameExtension.class)
class BlinkTest {

    @Test
    void movesHeldWhileEnabledAndSentOnDisable() {
        class_310 mc = Game.join();
        Blink module = Game.enable(Blink.class);
        try {
            for (int i = 1; i <= 5; i++) {
                mc.field_1724.method_5814(i, 0, 0);
                Host.tick(1);
            }
            assertTrue(Game.sent(class_2828.class).isEmpty());
        } finally {
            module.setEnabled(false, false);
        }
        assertEquals(5, Game.sent(class_2828.class).size());
        assertEquals(5, Game.sent(class_2828.class).get(4).x, "sent in order");
    }

    @Test
    void limitOrDamageSwitchesItOffAndSends() {
        class_310 mc = Game.join();
        Blink module = Game.enable(Blink.class);
        module.maxPackets.setValue(10);
        try {
            Host.tick(12);
            assertFalse(module.isEnabled());
            assertEquals(12, Game.sent(class_2828.class).size());
            module.setEnabled(true, false);
            Host.tick(2);
            mc.field_1724.field_6235 = 10;
            Host.tick(1);
            assertFalse(module.isEnabled(), "hurt: switched off");
            assertEquals(15, Game.sent(class_2828.class).size());
        } finally {
            module.maxPackets.setValue(150);
            module.setEnabled(false, false);
        }
    }

    @Test
    void withFakeLagEachHeldMoveIsSentOnce() {
        class_310 mc = Game.join();
        Blink blink = Game.enable(Blink.class);
        FakeLag fakeLag = Game.enable(FakeLag.class);
        try {
            for (int i = 1; i <= 5; i++) {
                mc.field_1724.method_5814(i, 0, 0);
                Host.tick(1);
            }
        } finally {
            blink.setEnabled(false, false);
            fakeLag.setEnabled(false, false);
        }
        assertEquals(5, Game.sent(class_2828.class).size(), "the listener that cancelled keeps the move alone");
    }
}
