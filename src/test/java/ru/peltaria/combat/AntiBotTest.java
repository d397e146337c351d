package ru.peltaria.combat;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.movement.Game;
import ru.peltaria.module.impl.combat.AntiBot;

@ExtendWith(GameExtension.class)
class AntiBotTest {

    @Test
    void flagsArmouredBotsAndPlayersMissingFromTabList() {
        class_310 mc = Game.join();
        class_742 bot = Combat.enemy("Bot", 10, 0, 0);
        bot.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660, 1));
        bot.method_5673(class_1304.field_6173, new class_1799(new class_1792("diamond_sword"), 1));
        class_742 player = Combat.enemy("Player", 0, 0, 10);
        player.method_5673(class_1304.field_6173, new class_1799(new class_1792("diamond_sword"), 1));
        class_742 ghost = Combat.enemy("Ghost", -10, 0, 0);
        mc.method_1562().playerList.put(bot.method_5667(), new class_640(20));
        mc.method_1562().playerList.put(player.method_5667(), new class_640(20));
        AntiBot module = Game.enable(AntiBot.class);
        try {
            Host.tick(1);
            assertTrue(module.checkBot(bot), "iron boots, a held item and an empty offhand");
            assertTrue(module.checkBot(ghost), "not in the tab list");
            assertFalse(module.checkBot(player));
            player.invisible = true;
            Host.tick(1);
            assertTrue(module.checkBot(player), "invisible");
        } finally {
            module.setEnabled(false, false);
        }
        assertFalse(module.checkBot(bot), "a disabled AntiBot flags nobody");
    }
}
