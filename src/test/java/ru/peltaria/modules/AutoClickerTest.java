package ru.peltaria.modules;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.combat.AutoClicker;

@ExtendWith(GameExtension.class)
class AutoClickerTest {

    @Test
    void attacksCrosshairEntityOnlyWhileAttackKeyHeld() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1309 target = new class_1309(mc.field_1687);
        target.method_5814(0, 0, 2);
        mc.field_1687.method_53875(target);
        AutoClicker clicker = Client.get().moduleManager().get(AutoClicker.class);
        clicker.cps.setValue(10);
        clicker.setEnabled(true, false);
        try {
            Host.tick(4);
            assertTrue(mc.field_1761.attacks.isEmpty(), "no attack with the key up");
            Host.hold(0, true);
            Host.tick(4);
            assertEquals(List.of(target, target, target), mc.field_1761.attacks, "the press hits once, then 10 cps: one attack every other tick");
            assertTrue(mc.field_1724.field_6252, "each click swings");
        } finally {
            Host.hold(0, false);
            clicker.setEnabled(false, false);
        }
    }
}
