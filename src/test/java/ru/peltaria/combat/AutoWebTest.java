package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AutoWeb;

@ExtendWith(GameExtension.class)
class AutoWebTest {

    @Test
    void websMobAheadOfItsMovement() throws Exception {
        class_310 mc = Game.join();
        class_1309 cow = new class_1309(mc.field_1687);
        cow.method_5814(2.5, 0, 0.5);
        cow.method_18800(0.1, 0, 0);
        mc.field_1687.method_53875(cow);
        Game.give(3, class_1802.field_8786);
        AutoWeb module = Game.enable(AutoWeb.class);
        try {
            Thread.sleep(160);
            Host.tick(1);
            assertEquals(1, mc.field_1761.blockUses.size());
            assertEquals(new class_2338(3, -1, 0), mc.field_1761.blockUses.get(0).method_17777(), "one block ahead, clicked on the block below");
            assertEquals(List.of(3, 0), Game.sent(class_2868.class).stream().map(class_2868::slot).toList());
        } finally {
            module.setEnabled(false, false);
        }
    }
}
