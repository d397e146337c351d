package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1588;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.SpearMace;

@ExtendWith(GameExtension.class)
class SpearMaceTest {

    @Test
    void fallingOntoCrosshairTargetSwapsToMaceHitsAndReturns() {
        class_310 mc = Game.join();
        mc.field_1724.method_5814(0, 2, 0);
        mc.field_1724.method_18800(0, -0.5, 0);
        mc.field_1724.method_36457(56);
        class_1588 zombie = new class_1588(mc.field_1687);
        zombie.method_5814(0, 0, 1.5);
        mc.field_1687.method_53875(zombie);
        Game.give(0, class_1802.field_8547);
        Game.give(1, class_1802.field_49814);
        SpearMace module = Game.enable(SpearMace.class);
        try {
            Host.tick(1);
            assertEquals(List.of(zombie), mc.field_1761.attacks);
            assertEquals(1, mc.field_1724.method_31548().method_67532(), "mace in hand for the hit");
            assertTrue(Frame.shows("Even"), "the target card compares health: " + Frame.describe(null));
            Host.tick(3);
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "back to the spear 2-3 ticks later");
            assertEquals(List.of(1, 0), Combat.slots());
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void standingOnGroundNeverSwaps() {
        class_310 mc = Game.join();
        mc.field_1724.field_5952 = true;
        class_1588 zombie = new class_1588(mc.field_1687);
        zombie.method_5814(0, 0, 1.5);
        mc.field_1687.method_53875(zombie);
        Game.give(1, class_1802.field_49814);
        SpearMace module = Game.enable(SpearMace.class);
        try {
            Host.tick(3);
            assertTrue(mc.field_1761.attacks.isEmpty());
            assertTrue(Combat.slots().isEmpty());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
