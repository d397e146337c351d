package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.ShieldTap;
import ru.peltaria.module.impl.combat.ShiftTap;

/** ShiftTap and ShieldTap: both react to the attack packet the hit sends. */
@ExtendWith(GameExtension.class)
class TapTest {

    @Test
    void shiftTapSneaksForOneTickAfterHit() {
        class_310 mc = Game.join();
        class_1309 mob = new class_1309(mc.field_1687);
        ShiftTap module = Game.enable(ShiftTap.class);
        try {
            mc.field_1761.method_2918(mc.field_1724, mob);
            assertTrue(mc.field_1690.field_1832.method_1434());
            Host.tick(1);
            assertTrue(mc.field_1690.field_1832.method_1434());
            Host.tick(1);
            assertFalse(mc.field_1690.field_1832.method_1434());
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void shieldTapRaisesShieldOnlyWhenOneIsHeld() {
        class_310 mc = Game.join();
        class_1309 mob = new class_1309(mc.field_1687);
        ShieldTap module = Game.enable(ShieldTap.class);
        try {
            mc.field_1761.method_2918(mc.field_1724, mob);
            assertFalse(mc.field_1690.field_1904.method_1434(), "no shield held");
            mc.field_1724.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8255, 1));
            mc.field_1761.method_2918(mc.field_1724, mob);
            assertTrue(mc.field_1690.field_1904.method_1434());
            Host.tick(2);
            assertTrue(mc.field_1690.field_1904.method_1434(), "held for two ticks");
            Host.tick(1);
            assertFalse(mc.field_1690.field_1904.method_1434());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
