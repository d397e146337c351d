package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1304;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2848;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.ElytraMace;

@ExtendWith(GameExtension.class)
class ElytraMaceTest {

    @Test
    void swapsElytraOnTakesOffAndPutsChestplateBackOnDisable() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 20, 0, 0);
        mc.field_1724.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058, 1));
        Game.give(2, class_1802.field_8833);
        ElytraMace module = Game.enable(ElytraMace.class);
        class_636.Click swap = new class_636.Click(0, 6, 2, class_1713.field_7791);
        try {
            Thread.sleep(110);
            Host.tick(1);
            assertEquals(List.of(swap), mc.field_1761.clicks);
            assertEquals(class_1802.field_8833, mc.field_1724.method_6118(class_1304.field_6174).method_7909());
            Host.tick(1);
            assertEquals(class_2848.class_2849.field_12982, Game.sent(class_2848.class).get(0).mode(), "in the air: start gliding");
            assertEquals(-88.5f, mc.field_1724.method_36455(), "climbing steeply toward the height above the target");
        } finally {
            module.setEnabled(false, false);
        }
        assertEquals(List.of(swap, swap), mc.field_1761.clicks);
        assertEquals(class_1802.field_8058, mc.field_1724.method_6118(class_1304.field_6174).method_7909());
    }
}
