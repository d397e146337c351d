package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.SpearSwap;

@ExtendWith(GameExtension.class)
class SpearSwapTest {

    @Test
    void holdingVSwapsToTridentHitsAndReturnsToEmptySlot() throws Exception {
        class_310 mc = Game.join();
        mc.field_1724.field_5952 = true;
        class_1309 mob = new class_1309(mc.field_1687);
        mob.method_5814(0, 0, 2);
        mc.field_1687.method_53875(mob);
        for (int i = 0; i < 9; i++) if (i != 7) Game.give(i, new class_1792("stick"));
        Game.give(2, class_1802.field_8547);
        SpearSwap module = Game.enable(SpearSwap.class);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.attacks.isEmpty(), "V not held");
            Host.hold(86, true);
            Host.tick(2);
            assertEquals(List.of(mob), mc.field_1761.attacks, "once per 60 ms");
            assertEquals(List.of(2, 7), Combat.slots());
            assertEquals(0.42, mc.field_1724.method_18798().field_1351, 1e-9, "bhop jump");
            Thread.sleep(70);
            Host.tick(1);
            assertEquals(2, mc.field_1761.attacks.size());
        } finally {
            Host.hold(86, false);
            module.setEnabled(false, false);
        }
    }

    @Test
    void delayedReturnGoesBackToTheSlotHeldBeforeTheFirstSwap() throws Exception {
        class_310 mc = Game.join();
        Game.give(2, class_1802.field_8547);
        SpearSwap module = Game.enable(SpearSwap.class);
        module.returnTarget.setValue("Предыдущий слот");
        module.instantReturn.set(false);
        module.returnDelay.setValue(200);
        try {
            Host.hold(86, true);
            Host.tick(1);
            Thread.sleep(70);
            Host.tick(1);
            Host.hold(86, false);
            Thread.sleep(210);
            Host.tick(1);
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "a second hop before the return keeps slot 0 to return to");
        } finally {
            Host.hold(86, false);
            module.setEnabled(false, false);
            module.returnTarget.setValue("Руку (без кулдауна)");
            module.instantReturn.set(true);
            module.returnDelay.setValue(0);
        }
    }
}
