package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.CrystalAura;

@ExtendWith(GameExtension.class)
class CrystalAuraTest {

    @Test
    void placesNextToEnemyOnlyWhenAWallShieldsThePlayerThenBreaks() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        class_2338 obsidian = new class_2338(4, -1, 0);
        mc.field_1687.method_8501(obsidian, class_2246.field_10540.method_9564());
        Game.give(4, class_1802.field_8301);
        CrystalAura module = Game.enable(CrystalAura.class);
        try {
            Thread.sleep(45);
            Host.tick(1);
            assertTrue(mc.field_1761.blockUses.isEmpty(), "in the open the blast would cost the player more than 6 HP");
            class_2248 stone = new class_2248("stone");
            for (int y = 0; y < 2; y++)
                for (int z = -1; z <= 1; z++) mc.field_1687.method_8501(new class_2338(2, y, z), stone.method_9564());
            Thread.sleep(45);
            Host.tick(1);
            assertEquals(1, mc.field_1761.blockUses.size());
            assertEquals(obsidian, mc.field_1761.blockUses.get(0).method_17777());
            assertEquals(class_2350.field_11036, mc.field_1761.blockUses.get(0).method_17780());
            List<Integer> slots = Game.sent(class_2868.class).stream().map(class_2868::slot).toList();
            assertEquals(4, slots.get(0));
            assertEquals(0, slots.get(slots.size() - 1), "slot given back at once");
            class_1511 crystal = new class_1511(mc.field_1687, 4.5, 0, 0.5);
            mc.field_1687.method_53875(crystal);
            Thread.sleep(25);
            Host.tick(1);
            assertEquals(List.of(crystal), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
    }
}
