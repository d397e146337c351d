package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1536;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_476;
import net.minecraft.class_636;
import net.minecraft.class_7439;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.AutoFish;
import ru.peltaria.module.impl.utils.AutoMine;
import ru.peltaria.module.impl.utils.SPJoiner;
import ru.peltaria.module.impl.utils.StaffAlert;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class BotsTest {

    @Test
    void autoFishTakesTheRodAndCastsAfterASecond() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1724.method_31548().method_5447(4, new class_1799(new class_1787("fishing_rod"), 1));
        AutoFish fish = Client.get().moduleManager().get(AutoFish.class);
        fish.setEnabled(true, false);
        try {
            Host.tick(2);
            assertEquals(4, mc.field_1724.method_31548().method_67532());
            assertTrue(mc.method_1562().method_48296().sent.contains(new class_2868(4)));
            assertTrue(mc.field_1761.itemUses.isEmpty());
            Thread.sleep(1000);
            Host.tick(2);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
        } finally {
            fish.setEnabled(false, false);
        }
    }

    @Test
    void autoFishCastsItsOwnLineBesideAnotherPlayersBobber() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1724.method_31548().method_5447(0, new class_1799(new class_1787("fishing_rod"), 1));
        Game.spawn(new class_1536(mc.field_1687, new class_742(mc.field_1687, "Steve")), 2, 0, 0);
        AutoFish fish = Client.get().moduleManager().get(AutoFish.class);
        fish.setEnabled(true, false);
        try {
            Thread.sleep(1000);
            Host.tick(2);
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses, "casts, the other bobber is not ours");
        } finally {
            fish.setEnabled(false, false);
        }
    }

    @Test
    void autoMinePicksTheDiamondOreFirstAndTurnsToIt() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        player.method_31548().method_5447(2, new class_1799(class_1802.field_8403, 1));
        class_2338 coal = new class_2338(0, 1, 2);
        class_2338 diamond = new class_2338(3, 0, 0);
        mc.field_1687.method_8501(coal, class_2246.field_10418.method_9564());
        mc.field_1687.method_8501(diamond, class_2246.field_10442.method_9564());
        AutoMine mine = Client.get().moduleManager().get(AutoMine.class);
        mine.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(2, player.method_31548().method_67532());
            assertEquals(List.of(diamond), mc.field_1761.blockBreaking);
            assertTrue(mc.field_1690.field_1886.method_1434(), "holds attack");
            assertTrue(player.method_36454() < -10, "turns toward +x: " + player.method_36454());
        } finally {
            mine.setEnabled(false, false);
        }
        assertFalse(mc.field_1690.field_1886.method_1434());
    }

    @Test
    void autoMineSwapsToTheBackupPickaxeWithRepairOff() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1799 worn = new class_1799(class_1802.field_8403, 1), backup = new class_1799(class_1802.field_8377, 1);
        worn.maxDamage = 250;
        worn.damage = 230;
        backup.maxDamage = 1561;
        mc.field_1724.method_31548().method_5447(0, worn);
        mc.field_1724.method_31548().method_5447(3, backup);
        AutoMine mine = Client.get().moduleManager().get(AutoMine.class);
        mine.autoRepair.set(false);
        mine.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(3, mc.field_1724.method_31548().method_67532());
        } finally {
            mine.setEnabled(false, false);
            mine.autoRepair.set(true);
        }
    }

    @Test
    void spJoinerUsesTheCompassThenClicksTheSword() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        player.method_31548().method_5447(4, new class_1799(class_1802.field_8251, 1));
        SPJoiner joiner = Client.get().moduleManager().get(SPJoiner.class);
        joiner.setEnabled(true, false);
        try {
            Host.tick(1);
            assertEquals(4, player.method_31548().method_67532());
            assertTrue(mc.method_1562().method_48296().sent.contains(new class_2868(4)));
            assertEquals(List.of(class_1268.field_5808), mc.field_1761.itemUses);
            class_1277 menu = new class_1277(27);
            menu.method_5447(13, new class_1799(class_1802.field_22022, 1));
            class_1707 handler = new class_1707(5, player.method_31548(), menu, 3);
            player.field_7512 = handler;
            mc.method_1507(new class_476(handler, player.method_31548(), class_2561.method_43470("Servers")));
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(5, 13, 0, class_1713.field_7790)), mc.field_1761.clicks);
        } finally {
            joiner.setEnabled(false, false);
            mc.method_1507(null);
            player.field_7512 = player.field_7498;
        }
    }

    @Test
    void staffAlertStopsBotsAndAnswersAMention() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        AutoFish fish = Client.get().moduleManager().get(AutoFish.class);
        StaffAlert alert = Client.get().moduleManager().get(StaffAlert.class);
        alert.replyDelay.setValue(0.5f);
        alert.alarmSound.set(false);
        fish.setEnabled(true, false);
        alert.setEnabled(true, false);
        try {
            mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("[Server] Привет всем"), false));
            mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("[G] Player: что?"), false));
            assertTrue(fish.isEnabled(), "neither a server line nor the player's own line, such as the echo of a reply, alerts");
            mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("Модер: player, вы тут?"), false));
            assertFalse(fish.isEnabled());
            Host.tick(1);
            assertTrue(mc.method_1562().chatSent.isEmpty(), "answers after the delay");
            Thread.sleep(550);
            Host.tick(1);
            assertEquals(1, mc.method_1562().chatSent.size());
            assertTrue(List.of("что?", "а?", "тут я, что случилось?", "да?", "слушаю", "че надо?", "тут")
                    .contains(mc.method_1562().chatSent.get(0)));
        } finally {
            alert.setEnabled(false, false);
            fish.setEnabled(false, false);
        }
    }
}
