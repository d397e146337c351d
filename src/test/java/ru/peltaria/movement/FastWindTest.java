package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1802;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.FastWind;

@ExtendWith(GameExtension.class)
class FastWindTest {

    @Test
    void heldWindChargeLooksDownAndItsUseJumps() {
        class_310 mc = Game.join();
        Game.give(0, class_1802.field_49098);
        mc.field_1724.method_36457(10);
        FastWind module = Game.enable(FastWind.class);
        try {
            Host.tick(1);
            assertEquals(90, mc.field_1724.method_36455());
            Host.click(0, 0, 1);
            Host.tick(1);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses, "the right click used the wind charge");
            assertEquals(0.42, mc.field_1724.method_18798().field_1351, 1e-9);
            assertTrue(mc.field_1690.field_1903.method_1434(), "jump held");
            Host.tick(2);
            assertFalse(mc.field_1690.field_1903.method_1434());
            assertEquals(10, mc.field_1724.method_36455(), "camera restored");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void bindSwapsWindChargeFromInventoryThrowsAndSwapsBack() {
        class_310 mc = Game.join();
        Game.give(20, class_1802.field_49098);
        FastWind module = Game.enable(FastWind.class);
        module.mode.setValue("По бинду");
        module.bindKey.set(71);
        try {
            Host.key(71);
            class_636.Click swap = new class_636.Click(0, 20, 0, class_1713.field_7791);
            assertEquals(List.of(swap), mc.field_1761.clicks);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            assertEquals(90, mc.field_1724.method_36455());
            Host.tick(2);
            assertEquals(List.of(swap, swap), mc.field_1761.clicks);
            assertEquals(2, Game.sent(class_2815.class).size(), "the close packet, and the one closing the screen sends");
            assertEquals(class_1802.field_49098, mc.field_1724.method_31548().method_5438(20).method_7909());
            assertEquals(0, mc.field_1724.method_36455());
        } finally {
            module.mode.setValue("Всегда");
            module.bindKey.set(-1);
            module.setEnabled(false, false);
        }
    }
}
