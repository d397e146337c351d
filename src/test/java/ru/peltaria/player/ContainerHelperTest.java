package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_476;
import net.minecraft.class_490;
import net.minecraft.class_636;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.ContainerHelper;
import ru.peltaria.movement.Game;
import ru.peltaria.screen.Screens;

@ExtendWith(GameExtension.class)
class ContainerHelperTest {

    /** Clicks the drawn button and gives the container clicks it made as slot and action. */
    static List<String> press(class_310 mc, String label) {
        Host.tick(1);
        mc.field_1761.clicks.clear();
        Screens.click(label, 0);
        return mc.field_1761.clicks.stream().map(c -> c.slot() + " " + c.action()).toList();
    }

    @Test
    void buttonsBesideChestTakeStashAndThrowItsStacks() {
        class_310 mc = Game.join();
        class_1277 chest = new class_1277(27);
        chest.method_5447(4, new class_1799(class_1802.field_8477, 5));
        chest.method_5447(9, new class_1799(class_1802.field_8281, 64));
        Game.give(0, class_1802.field_8634);
        Game.give(9, class_1802.field_8543);
        class_1707 handler = new class_1707(2, mc.field_1724.method_31548(), chest, 3);
        mc.field_1724.field_7512 = handler;
        mc.method_1507(new class_476(handler, mc.field_1724.method_31548(), class_2561.method_43470("Chest")));
        ContainerHelper helper = Game.enable(ContainerHelper.class);
        try {
            String move = " " + class_1713.field_7794, toss = " " + class_1713.field_7795;
            assertEquals(List.of("4" + move, "9" + move), press(mc, "Забрать"));
            assertEquals(List.of("27" + move, "28" + move, "29" + move, "54" + move), press(mc, "Сложить"));
            assertEquals(List.of("0" + toss, "1" + toss, "2" + toss, "3" + toss), press(mc, "Выбросить"));
            assertTrue(chest.method_5438(0).method_7960() && mc.field_1761.clicks.stream().allMatch(c -> c.syncId() == 2 && c.button() == 1));

            helper.dropButton.set(false);
            Host.tick(1);
            assertTrue(Frame.shows("Сложить") && !Frame.shows("Выбросить"));
            mc.field_1724.field_7512 = mc.field_1724.field_7498;
            mc.method_1507(new class_490(mc.field_1724));
            Host.tick(1);
            assertFalse(Frame.shows("Забрать") || Frame.shows("Сложить"));
        } finally {
            helper.dropButton.set(true);
            helper.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
