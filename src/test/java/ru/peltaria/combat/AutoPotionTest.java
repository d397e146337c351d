package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1828;
import net.minecraft.class_1844;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AutoPotion;

@ExtendWith(GameExtension.class)
class AutoPotionTest {

    static class_1799 splash(class_4081 category) {
        class_1799 potion = new class_1799(new class_1828("splash_potion"), 1);
        potion.method_57379(class_9334.field_49651, new class_1844(List.of(new class_1293(new class_6880<>(new class_1291(category))))));
        return potion;
    }

    @Test
    void throwsBeneficialSplashPotionDownOnceAndSwitchesOff() {
        class_310 mc = Game.join();
        mc.field_1724.method_31548().method_5447(2, splash(class_4081.field_18272));
        mc.field_1724.method_31548().method_5447(3, splash(class_4081.field_18271));
        AutoPotion module = Game.enable(AutoPotion.class);
        assertFalse(module.isEnabled());
        assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
        assertEquals(List.of(3, 0), Game.sent(class_2868.class).stream().map(class_2868::slot).toList());
        assertEquals(90f, Game.sent(class_2828.class_2831.class).get(0).pitch);
        assertEquals(0f, mc.field_1724.method_36455(), "the look is restored");
    }

    @Test
    void harmfulPotionIsNotThrown() {
        class_310 mc = Game.join();
        mc.field_1724.method_31548().method_5447(2, splash(class_4081.field_18272));
        AutoPotion module = Game.enable(AutoPotion.class);
        assertFalse(module.isEnabled());
        assertTrue(mc.field_1761.itemUses.isEmpty());
    }
}
