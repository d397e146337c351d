package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_9334;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.SwapWheel;
import ru.peltaria.movement.Game;
import ru.peltaria.screen.PotionWheelScreen;

@ExtendWith(GameExtension.class)
class SwapWheelTest {

    @Test
    void holdingXOpensWheelAndStrengthEntryThrowsInventoryPotion() {
        class_310 mc = Game.join();
        Game.give(12, class_1802.field_8543).customName = "Зелье Силы";
        SwapWheel module = Game.enable(SwapWheel.class);
        try {
            Host.hold(88, true);
            Host.tick(1);
            Host.hold(88, false);
            assertInstanceOf(PotionWheelScreen.class, mc.field_1755);
            mc.method_1507(null);
            mc.field_1724.method_36457(15);
            module.activateSlot(0);
            class_636.Click swap = new class_636.Click(0, 12, 0, class_1713.field_7791);
            assertEquals(List.of(swap, swap), mc.field_1761.clicks);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            assertEquals(90, Game.sent(class_2828.class).stream().filter(p -> p.changeLook).findFirst().orElseThrow().pitch, "thrown looking down");
            assertEquals(15, mc.field_1724.method_36455());
            assertEquals("Зелье Силы", mc.field_1724.method_31548().method_5438(12).customName, "the rest goes back");
        } finally {
            mc.method_1507(null);
            module.setEnabled(false, false);
        }
    }

    @Test
    void speedPotionFoundByItsEffectWhateverItsName() {
        class_310 mc = Game.join();
        class_1799 potion = Game.give(3, class_1802.field_8436);
        potion.customName = "Взрывное зелье стремительности";
        potion.method_57379(class_9334.field_49651, new class_1844(List.of(new class_1293(class_1294.field_5904))));
        SwapWheel module = Game.enable(SwapWheel.class);
        try {
            module.activateSlot(1);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            assertTrue(Game.sent(class_2868.class).contains(new class_2868(3)));
        } finally {
            module.setEnabled(false, false);
        }
    }
}
