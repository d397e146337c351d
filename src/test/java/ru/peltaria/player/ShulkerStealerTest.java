package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1713;
import net.minecraft.class_1733;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_495;
import net.minecraft.class_636;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.ShulkerStealer;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class ShulkerStealerTest {

    static class_1277 open(class_310 mc) {
        class_1277 box = new class_1277(27);
        class_1733 handler = new class_1733(5, mc.field_1724.method_31548(), box);
        mc.field_1724.field_7512 = handler;
        mc.method_1507(new class_495(handler, mc.field_1724.method_31548(), class_2561.method_43470("Shulker Box")));
        return box;
    }

    @Test
    void takesValuablesOneByOneAndLeavesTheRest() {
        class_310 mc = Game.join();
        class_1277 box = open(mc);
        for (int i = 0; i < 3; i++) box.method_5447(i, new class_1799(class_1802.field_8477, 1));
        box.method_5447(3, new class_1799(class_1802.field_8543, 16));
        ShulkerStealer module = Game.enable(ShulkerStealer.class);
        module.delay.setValue(120);
        try {
            Host.tick(1);
            Host.tick(1);
            assertEquals(1, mc.field_1761.clicks.size(), "one stack per delay");
            for (int i = 0; i < 4; i++) {
                Game.sleep(130);
                Host.tick(1);
            }
            assertEquals(List.of(0, 1, 2), mc.field_1761.clicks.stream().map(class_636.Click::slot).toList());
            assertTrue(mc.field_1761.clicks.stream().allMatch(c -> c.action() == class_1713.field_7794 && c.syncId() == 5));
            assertNotNull(mc.field_1755, "the snowballs stay, so does the box");
        } finally {
            module.delay.setValue(20);
            module.setEnabled(false, false);
            mc.method_1507(null);
        }
    }

    @Test
    void emptiedBoxClosesAndPearlGoesToFirstHotbarSlot() {
        class_310 mc = Game.join();
        Game.give(20, class_1802.field_8634);
        open(mc);
        ShulkerStealer module = Game.enable(ShulkerStealer.class);
        try {
            Host.tick(1);
            assertNull(mc.field_1755);
            assertEquals(5, Game.sent(class_2815.class).get(0).method_36168());
            assertEquals(List.of(new class_636.Click(0, 20, 0, class_1713.field_7791)), mc.field_1761.clicks);
            assertEquals(class_1802.field_8634, mc.field_1724.method_31548().method_5438(0).method_7909());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
