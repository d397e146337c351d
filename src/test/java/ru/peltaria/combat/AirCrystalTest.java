package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AirCrystal;

@ExtendWith(GameExtension.class)
class AirCrystalTest {

    @Test
    void groundedTargetIsLaunchedWithMace() {
        class_310 mc = Game.join();
        class_742 enemy = Combat.enemy("Enemy", 2, 0, 0);
        enemy.field_5952 = true;
        Game.give(2, class_1802.field_49814);
        AirCrystal module = Game.enable(AirCrystal.class);
        try {
            Host.tick(1);
            assertEquals(2, mc.field_1724.method_31548().method_67532());
            assertEquals(List.of(enemy), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
        assertEquals(0, mc.field_1724.method_31548().method_67532(), "the weapon slot is given back on disable");
    }

    @Test
    void airborneTargetGetsCrystalOnObsidianBelowThenDetonation() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 2.5, 1, 0.5);
        mc.field_1687.method_8501(new class_2338(2, 0, 0), class_2246.field_10540.method_9564());
        Game.give(4, class_1802.field_8301);
        AirCrystal module = Game.enable(AirCrystal.class);
        try {
            Thread.sleep(40);
            Host.tick(1);
            assertEquals(4, Game.sent(class_2868.class).get(0).slot());
            assertEquals(List.of(new class_2338(2, 0, 0)), mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList());
            assertTrue(Game.sent(class_2885.class).isEmpty(), "the interaction alone tells the server");
            class_1511 crystal = new class_1511(mc.field_1687, 2.5, 1, 0.5);
            mc.field_1687.method_53875(crystal);
            Thread.sleep(40);
            Host.tick(1);
            assertEquals(List.of(crystal), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void noTargetInRangeDoesNothing() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Far", 9, 0, 0);
        Game.give(4, class_1802.field_8301);
        AirCrystal module = Game.enable(AirCrystal.class);
        try {
            Thread.sleep(40);
            Host.tick(2);
            assertTrue(mc.field_1761.blockUses.isEmpty());
            assertTrue(Game.sent(class_2868.class).isEmpty());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
