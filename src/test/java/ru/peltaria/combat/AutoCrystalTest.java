package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AutoCrystal;

@ExtendWith(GameExtension.class)
class AutoCrystalTest {

    @Test
    void placesCrystalOnObsidianUnderEnemyThenBreaksCrystalInRange() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        mc.field_1687.method_8501(new class_2338(4, -1, 1), class_2246.field_10540.method_9564());
        Game.give(6, class_1802.field_8301);
        AutoCrystal module = Game.enable(AutoCrystal.class);
        try {
            Thread.sleep(30);
            Host.tick(1);
            assertEquals(1, mc.field_1761.blockUses.size());
            assertEquals(new class_2338(4, -1, 1), mc.field_1761.blockUses.get(0).method_17777());
            assertEquals(class_2350.field_11036, mc.field_1761.blockUses.get(0).method_17780());
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "slot restored");
            class_1511 crystal = new class_1511(mc.field_1687, 2.5, 0, 0.5);
            mc.field_1687.method_53875(crystal);
            Thread.sleep(30);
            Host.tick(1);
            assertEquals(List.of(crystal), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void nothingWithoutCrystalItem() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        mc.field_1687.method_8501(new class_2338(3, -1, 0), class_2246.field_10540.method_9564());
        AutoCrystal module = Game.enable(AutoCrystal.class);
        try {
            Thread.sleep(30);
            Host.tick(2);
            assertTrue(mc.field_1761.blockUses.isEmpty());
            assertTrue(mc.field_1761.attacks.isEmpty());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
