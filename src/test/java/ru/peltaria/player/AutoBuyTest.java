package ru.peltaria.player;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_476;
import net.minecraft.class_636;
import net.minecraft.class_7439;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.player.AutoBuy;
import ru.peltaria.movement.Game;
import ru.peltaria.utils.notification.NotificationManager;

@ExtendWith(GameExtension.class)
class AutoBuyTest {

    static class_1277 open(class_310 mc, String title) {
        class_1277 chest = new class_1277(54);
        class_1707 handler = new class_1707(3, mc.field_1724.method_31548(), chest, 6);
        mc.field_1724.field_7512 = handler;
        mc.method_1507(new class_476(handler, mc.field_1724.method_31548(), class_2561.method_43470(title)));
        return chest;
    }

    static void put(class_1277 chest, int slot, String name) {
        class_1799 stack = new class_1799(class_1802.field_8288, 1);
        stack.customName = name;
        chest.method_5447(slot, stack);
    }

    @Test
    void buysCheapTotemSkipsDearOneThenRefreshes() {
        class_310 mc = Game.join();
        class_1277 chest = open(mc, "§6Аукцион");
        put(chest, 12, "Тотем бессмертия цена: 50k");
        put(chest, 20, "Тотем бессмертия цена: 5к");
        AutoBuy module = Game.enable(AutoBuy.class);
        try {
            Game.sleep(100);
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(3, 20, 0, class_1713.field_7794)), mc.field_1761.clicks);
            Game.sleep(500);
            Host.tick(1);
            assertEquals(new class_636.Click(3, 49, 0, class_1713.field_7790), mc.field_1761.clicks.get(1), "nothing cheap left: refresh");
        } finally {
            module.setEnabled(false, false);
            mc.method_1507(null);
        }
    }

    @Test
    void itemWithoutPriceIsNotBought() {
        class_310 mc = Game.join();
        class_1277 chest = open(mc, "Аукцион");
        put(chest, 12, "Тотем бессмертия");
        AutoBuy module = Game.enable(AutoBuy.class);
        try {
            Game.sleep(100);
            Host.tick(1);
            assertTrue(mc.field_1761.clicks.isEmpty(), "no price read, nothing bought");
        } finally {
            module.setEnabled(false, false);
            mc.method_1507(null);
        }
    }

    @Test
    void confirmationScreenIsConfirmedAndPurchaseMessageNoticed() {
        class_310 mc = Game.join();
        open(mc, "Подтверждение покупки");
        AutoBuy module = Game.enable(AutoBuy.class);
        try {
            Game.sleep(100);
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(3, 1, 0, class_1713.field_7794)), mc.field_1761.clicks);
            mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("Вы успешно купили Тотем"), false));
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().contains("Успешная покупка")));
        } finally {
            module.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
