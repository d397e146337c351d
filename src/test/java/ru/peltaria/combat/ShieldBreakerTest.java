package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1743;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.ShieldBreaker;

@ExtendWith(GameExtension.class)
class ShieldBreakerTest {

    @Test
    void hitsBlockingEnemyWithAxeThenSwapsBack() throws Exception {
        class_310 mc = Game.join();
        class_742 enemy = Combat.enemy("Enemy", 3, 0, 0);
        Game.give(5, new class_1743("iron_axe"));
        ShieldBreaker module = Game.enable(ShieldBreaker.class);
        try {
            Thread.sleep(160);
            Host.tick(1);
            assertTrue(mc.field_1761.attacks.isEmpty(), "no shield raised, no hit");
            enemy.blocking = true;
            Host.tick(1);
            assertEquals(List.of(enemy), mc.field_1761.attacks);
            List<Integer> slots = Game.sent(class_2868.class).stream().map(class_2868::slot).toList();
            assertEquals(5, slots.get(0));
            assertEquals(0, slots.get(slots.size() - 1), "back to the slot held before");
            assertEquals(0, mc.field_1724.method_31548().method_67532());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
