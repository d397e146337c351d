package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2868;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.AutoHealthPot;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class AutoHealthPotTest {

    static void givePotion(int slot, class_6880<class_1291> effect) {
        Game.give(slot, class_1802.field_8436).method_57379(class_9334.field_49651, new class_1844(List.of(new class_1293(effect))));
    }

    @Test
    void lowHealthThrowsHotbarSplashPotionAndSelectsBack() {
        class_310 mc = Game.join();
        givePotion(2, class_1294.field_5915);
        Game.give(1, class_1802.field_8543);
        AutoHealthPot module = Game.enable(AutoHealthPot.class);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.itemUses.isEmpty(), "full health");
            mc.field_1724.method_6033(8);
            Host.tick(1);
            assertEquals(new class_2868(2), Game.sent(class_2868.class).get(0));
            assertEquals(class_1268.field_5808, Game.sent(class_2886.class).get(0).method_12551());
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            Game.sleep(160);
            Host.tick(1);
            assertEquals(0, mc.field_1724.method_31548().method_67532());
            List<class_2868> slots = Game.sent(class_2868.class);
            assertEquals(new class_2868(0), slots.get(slots.size() - 1));
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void harmfulSplashPotionIsPassedOverForTheHealingOne() {
        class_310 mc = Game.join();
        givePotion(1, new class_6880<>(new class_1291(class_4081.field_18272)));
        givePotion(4, class_1294.field_5915);
        mc.field_1724.method_6033(8);
        AutoHealthPot module = Game.enable(AutoHealthPot.class);
        try {
            Game.sleep(510);
            Host.tick(1);
            assertEquals(new class_2868(4), Game.sent(class_2868.class).get(0));
        } finally {
            module.setEnabled(false, false);
        }
    }
}
