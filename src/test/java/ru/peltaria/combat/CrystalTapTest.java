package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.CrystalTap;

@ExtendWith(GameExtension.class)
class CrystalTapTest {

    @Test
    void placesOnLookedAtObsidianAndBreaksLookedAtCrystal() throws Exception {
        class_310 mc = Game.join();
        class_2338 obsidian = new class_2338(2, -1, 0);
        mc.field_1687.method_8501(obsidian, class_2246.field_10540.method_9564());
        Game.give(4, class_1802.field_8301);
        class_3965 look = new class_3965(new class_243(2.5, 0, 0.5), class_2350.field_11036, obsidian, false);
        mc.field_1765 = look;
        CrystalTap module = Game.enable(CrystalTap.class);
        try {
            Thread.sleep(25);
            Host.tick(1);
            assertEquals(4, Game.sent(class_2868.class).get(0).slot());
            assertEquals(List.of(look), mc.field_1761.blockUses);
            assertEquals(look, Game.sent(class_2885.class).get(0).hit());
            class_1511 crystal = new class_1511(mc.field_1687, 2.5, 0, 0.5);
            mc.field_1765 = new class_3966(crystal);
            Host.tick(1);
            assertEquals(List.of(crystal), mc.field_1761.attacks);
        } finally {
            mc.field_1765 = null;
            module.setEnabled(false, false);
        }
    }
}
