package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.WebTrap;

@ExtendWith(GameExtension.class)
class WebTrapTest {

    @Test
    void placesCobwebAtEnemyFeet() throws Exception {
        class_310 mc = Game.join();
        Combat.enemy("Enemy", 3.5, 0, 0.5);
        WebTrap module = Game.enable(WebTrap.class);
        try {
            Thread.sleep(110);
            Host.tick(1);
            assertTrue(mc.field_1761.blockUses.isEmpty(), "no cobweb, nothing to place");
            Game.give(4, class_1802.field_8786);
            Host.tick(1);
            assertEquals(1, mc.field_1761.blockUses.size());
            assertEquals(new class_2338(3, -1, 0), mc.field_1761.blockUses.get(0).method_17777(), "clicked on top of the block under the feet");
            assertTrue(Game.sent(class_2885.class).isEmpty(), "the interaction alone tells the server");
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "swapped back");
        } finally {
            module.setEnabled(false, false);
        }
    }
}
