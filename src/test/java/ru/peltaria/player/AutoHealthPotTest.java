package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_2868;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.AutoHealthPot;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class AutoHealthPotTest {

    @Test
    void lowHealthThrowsHotbarSplashPotionAndSelectsBack() {
        class_310 mc = Game.join();
        Game.give(2, class_1802.field_8436);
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
}
