package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1802;
import net.minecraft.class_2815;
import net.minecraft.class_2879;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.player.ClickPearl;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class ClickPearlTest {

    /** A middle click, then the ticks the throw takes: swap, throw, swap back. */
    private static void middleClickThrow() {
        Host.click(0, 0, 2);
        for (int i = 0; i < 4; i++) {
            Game.sleep(50);
            Host.tick(1);
        }
    }

    @Test
    void middleClickSwapsInventoryPearlThrowsAndSwapsBack() {
        class_310 mc = Game.join();
        Game.give(20, class_1802.field_8634);
        ClickPearl module = Game.enable(ClickPearl.class);
        try {
            middleClickThrow();
            class_636.Click swap = new class_636.Click(0, 20, 0, class_1713.field_7791);
            assertEquals(List.of(swap, swap), mc.field_1761.clicks);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            assertEquals(1, Game.sent(class_2879.class).size(), "the hand swings");
            assertEquals(0, Game.sent(class_2815.class).get(0).method_36168());
            assertEquals(class_1802.field_8634, mc.field_1724.method_31548().method_5438(20).method_7909());
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void withoutSwingThePearlGoesAsTheBarePacket() {
        class_310 mc = Game.join();
        assertNull(Client.get().moduleManager().get("Swing Animation"), "SwingAnimation is a helper, not a module");
        Game.give(3, class_1802.field_8634);
        ClickPearl module = Game.enable(ClickPearl.class);
        module.swing.set(false);
        try {
            middleClickThrow();
            assertEquals(class_1268.field_5808, Game.sent(class_2886.class).get(0).method_12551());
            assertTrue(mc.field_1761.itemUses.isEmpty(), "no client-side use");
            assertTrue(Game.sent(class_2879.class).isEmpty(), "no swing");
        } finally {
            module.swing.set(true);
            module.setEnabled(false, false);
        }
    }

    @Test
    void noPearlOrCoolingDownIsToldInActionBar() {
        class_310 mc = Game.join();
        ClickPearl module = Game.enable(ClickPearl.class);
        try {
            Host.click(0, 0, 2);
            assertEquals("Перл не найден!", mc.field_1705.overlayMessage.getString());
            Game.give(3, class_1802.field_8634);
            mc.field_1724.method_7357().coolingDown.add(class_1802.field_8634);
            Host.click(0, 0, 2);
            assertEquals("Перл на перезарядке!", mc.field_1705.overlayMessage.getString());
            Game.sleep(50);
            Host.tick(1);
            assertTrue(mc.field_1761.itemUses.isEmpty() && mc.field_1761.clicks.isEmpty());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
