package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.Client;
import ru.peltaria.module.impl.combat.AutoSurround;

@ExtendWith(GameExtension.class)
class AutoSurroundTest {

    @Test
    void boxesEnemyFeetWithObsidianButSparesFriends() {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        for (int x = 2; x <= 4; x++) for (int z = -1; z <= 1; z++) mc.field_1687.method_8501(new class_2338(x, -1, z), class_2246.field_10340.method_9564());
        Game.give(1, class_1802.field_8281);
        AutoSurround module = Game.enable(AutoSurround.class);
        try {
            Client.get().friendManager().add("Enemy");
            Host.tick(1);
            assertTrue(mc.field_1761.blockUses.isEmpty(), "a friend is not trapped");
            Client.get().friendManager().remove("Enemy");
            Host.tick(1);
            List<class_2338> clicked = mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList();
            assertEquals(List.of(new class_2338(3, -1, -1), new class_2338(3, -1, 1), new class_2338(4, -1, 0), new class_2338(2, -1, 0)),
                    clicked, "north, south, east, west of the feet, each clicked on the block below; 4 a tick");
            assertEquals(0, mc.field_1724.method_31548().method_67532());
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void roofGoesAboveTheHeadNotIntoIt() {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        for (class_2338 side : List.of(new class_2338(3, 0, -1), new class_2338(3, 0, 1), new class_2338(4, 0, 0), new class_2338(2, 0, 0)))
            mc.field_1687.method_8501(side, class_2246.field_10340.method_9564());
        Game.give(1, class_1802.field_8281);
        AutoSurround module = Game.enable(AutoSurround.class);
        try {
            Host.tick(1);
            assertEquals(List.of(new class_2338(3, 2, 0)), mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList(),
                    "the air over the head is clicked itself, so the block fills it");
        } finally {
            module.setEnabled(false, false);
        }
    }
}
