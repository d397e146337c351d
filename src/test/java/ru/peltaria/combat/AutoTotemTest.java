package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_4174;
import net.minecraft.class_636;
import net.minecraft.class_9334;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AutoTotem;

@ExtendWith(GameExtension.class)
class AutoTotemTest {

    @Test
    void lowHealthSwapsInventoryTotemIntoOffhand() {
        class_310 mc = Game.join();
        Game.give(15, class_1802.field_8288);
        AutoTotem module = Game.enable(AutoTotem.class);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.clicks.isEmpty(), "full health, no danger: nothing to do");
            mc.field_1724.method_6033(14);
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(0, 15, 40, class_1713.field_7791)), mc.field_1761.clicks);
            assertEquals(0, Game.sent(class_2815.class).get(0).method_36168());
            assertEquals(class_1802.field_8288, mc.field_1724.method_6079().method_7909());
            Host.tick(1);
            assertEquals(1, mc.field_1761.clicks.size(), "a totem already in the offhand stays");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void eatingIsNotInterruptedWithoutDanger() {
        class_310 mc = Game.join();
        Game.give(15, class_1802.field_8288);
        class_1799 apple = Game.give(0, new class_1792("apple"));
        apple.method_57379(class_9334.field_50075, new class_4174());
        mc.field_1724.activeItem = apple;
        mc.field_1724.method_6033(14);
        AutoTotem module = Game.enable(AutoTotem.class);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.clicks.isEmpty(), "14 HP and nothing near: the meal goes on");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void hotbarTotemIsClickedAsContainerSlot() {
        class_310 mc = Game.join();
        Game.give(2, class_1802.field_8288);
        mc.field_1724.method_6033(10);
        AutoTotem module = Game.enable(AutoTotem.class);
        try {
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(0, 38, 40, class_1713.field_7791)), mc.field_1761.clicks);
        } finally {
            module.setEnabled(false, false);
        }
    }
}
