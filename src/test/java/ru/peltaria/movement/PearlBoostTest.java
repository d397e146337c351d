package ru.peltaria.movement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.movement.PearlBoost;

@ExtendWith(GameExtension.class)
class PearlBoostTest {

    @Test
    void rightClickWithPearlThrowsItThenUsesWindCharge() {
        class_310 mc = Game.join();
        Game.give(0, class_1802.field_8634);
        Game.give(6, class_1802.field_49098);
        mc.field_1724.method_36457(-30);
        PearlBoost module = Game.enable(PearlBoost.class);
        try {
            Host.click(0, 0, 1);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses, "the pearl at once");
            Host.tick(1);
            assertEquals(3, mc.field_1761.itemUses.size(), "the game's own use of the click, then the wind charge the next tick");
            assertTrue(Game.sent(class_2868.class).contains(new class_2868(6)));
            assertEquals(-30, Game.sent(class_2828.class).stream().filter(p -> p.changeLook).findFirst().orElseThrow().pitch);
            Host.tick(1);
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "slot given back");
        } finally {
            module.setEnabled(false, false);
        }
    }

    @Test
    void pearlFromInventoryGoesBackAndWeaponReturnsToItsSlot() {
        class_310 mc = Game.join();
        Game.give(0, class_1802.field_8802);
        Game.give(20, class_1802.field_8634);
        Game.give(6, class_1802.field_49098);
        PearlBoost module = Game.enable(PearlBoost.class);
        module.bindKey.set(71);
        try {
            Host.key(71);
            Host.tick(2);
            assertEquals(0, mc.field_1724.method_31548().method_67532());
            assertEquals(class_1802.field_8802, mc.field_1724.method_31548().method_5438(0).method_7909(), "the weapon is back in hand");
            assertEquals(class_1802.field_8634, mc.field_1724.method_31548().method_5438(20).method_7909());
        } finally {
            module.bindKey.set(-1);
            module.setEnabled(false, false);
        }
    }

    @Test
    void withoutWindChargeNothingIsThrown() {
        class_310 mc = Game.join();
        Game.give(0, class_1802.field_8634);
        PearlBoost module = Game.enable(PearlBoost.class);
        try {
            Host.click(0, 0, 1);
            Host.tick(2);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses, "only the game's own use of the click");
        } finally {
            module.setEnabled(false, false);
        }
    }
}
