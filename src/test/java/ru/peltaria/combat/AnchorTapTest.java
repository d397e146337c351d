package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AnchorTap;

@ExtendWith(GameExtension.class)
class AnchorTapTest {

    @Test
    void chargesWithGlowstoneThenDetonatesFromAnotherSlot() throws Exception {
        class_310 mc = Game.join();
        class_2338 anchor = new class_2338(2, 0, 0);
        mc.field_1687.method_8501(anchor, class_2246.field_23152.method_9564().method_11657(class_2741.field_23187, 0));
        Game.give(3, class_1802.field_8801);
        AnchorTap module = Game.enable(AnchorTap.class);
        try {
            Thread.sleep(60);
            Host.tick(1);
            assertTrue(mc.field_1761.blockUses.isEmpty(), "no enemy near the anchor");
            Combat.enemy("Enemy", 4, 0, 0);
            Host.tick(1);
            assertEquals(List.of(anchor), mc.field_1761.blockUses.stream().map(class_3965::method_17777).toList());
            assertEquals(3, mc.field_1724.method_31548().method_67532(), "glowstone held to charge");
            mc.field_1687.method_8501(anchor, class_2246.field_23152.method_9564().method_11657(class_2741.field_23187, 1));
            Thread.sleep(60);
            Host.tick(1);
            assertEquals(2, mc.field_1761.blockUses.size(), "the charged anchor is clicked");
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "back to the first slot");
            List<Integer> slots = Game.sent(class_2868.class).stream().map(class_2868::slot).toList();
            assertEquals(0, slots.get(slots.size() - 1));
        } finally {
            module.setEnabled(false, false);
        }
    }
}
