package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_310;
import net.minecraft.class_3965;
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
        // from the eyes (0, 1.62, 0) to the middle of the obsidian's top (2.5, 0, 0.5)
        mc.field_1724.method_36456((float) Math.toDegrees(Math.atan2(-2.5, 0.5)));
        mc.field_1724.method_36457((float) Math.toDegrees(Math.atan2(1.62, Math.hypot(2.5, 0.5))));
        CrystalTap module = Game.enable(CrystalTap.class);
        try {
            Thread.sleep(25);
            Host.tick(2);
            assertEquals(4, Game.sent(class_2868.class).get(0).slot());
            class_3965 hit = mc.field_1761.blockUses.get(0);
            assertEquals(obsidian, hit.method_17777());
            assertTrue(Game.sent(class_2885.class).isEmpty(), "the interaction alone tells the server");
            class_1511 crystal = new class_1511(mc.field_1687, 2.5, 0, 0.5);
            mc.field_1687.method_53875(crystal);
            Host.tick(2);
            assertEquals(List.of(crystal), mc.field_1761.attacks);
        } finally {
            module.setEnabled(false, false);
        }
    }
}
