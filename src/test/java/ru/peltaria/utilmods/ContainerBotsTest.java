package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_490;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.AutoBuy;
import ru.peltaria.module.impl.utils.AutoDrop;

@ExtendWith(GameExtension.class)
class ContainerBotsTest {

    @Test
    void autoBuyClicksTheConfirmSlotOfAnyChest() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        class_1277 chest = new class_1277(27);
        class_1799 other = new class_1799(new class_1792("paper"), 1);
        class_1799 buy = new class_1799(new class_1792("lime_stained_glass_pane"), 1);
        buy.customName = "§aКупить";
        chest.method_5447(4, other);
        chest.method_5447(22, buy);
        player.field_7512 = new class_1707(3, player.method_31548(), chest, 3);
        AutoBuy autoBuy = Client.get().moduleManager().get(AutoBuy.class);
        autoBuy.speedMs.setValue(200);
        autoBuy.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.clicks.isEmpty(), "waits its click delay first");
            Thread.sleep(210);
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(3, 22, 0, class_1713.field_7790)), mc.field_1761.clicks);
        } finally {
            autoBuy.setEnabled(false, false);
            player.field_7512 = player.field_7498;
        }
    }

    @Test
    void autoDropThrowsJunkFromTheOpenInventoryOnly() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        player.method_31548().method_5447(12, new class_1799(class_1802.field_8463, 5));
        player.method_31548().method_5447(3, new class_1799(class_1802.field_8463, 1));
        AutoDrop autoDrop = Client.get().moduleManager().get(AutoDrop.class);
        autoDrop.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(mc.field_1761.clicks.isEmpty(), "nothing with no screen open");
            mc.method_1507(new class_490(player));
            Thread.sleep(130);
            Host.tick(2);
            assertEquals(List.of(new class_636.Click(0, 12, 1, class_1713.field_7795)), mc.field_1761.clicks);
            assertTrue(player.method_31548().method_5438(12).method_7960());
            assertFalse(player.method_31548().method_5438(3).method_7960(), "the hotbar is kept");
        } finally {
            autoDrop.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
