package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1531;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_476;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.AutoWarden;

@ExtendWith(GameExtension.class)
class AutoWardenTest {

    @Test
    void fastLootShiftClicksValuablesAndClosesAChestOfJunk() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        AutoWarden warden = Client.get().moduleManager().get(AutoWarden.class);
        warden.setEnabled(true, false);
        try {
            class_1277 loot = new class_1277(27);
            loot.method_5447(2, new class_1799(new class_1792("dirt"), 64));
            loot.method_5447(5, new class_1799(class_1802.field_8477, 3));
            open(mc, new class_1707(7, player.method_31548(), loot, 3));
            Host.tick(1);
            assertEquals(List.of(new class_636.Click(7, 5, 0, class_1713.field_7794)), mc.field_1761.clicks);
            assertNotNull(mc.field_1755);

            class_1277 junk = new class_1277(27);
            junk.method_5447(0, new class_1799(new class_1792("dirt"), 64));
            open(mc, new class_1707(8, player.method_31548(), junk, 3));
            Thread.sleep(70);
            Host.tick(1);
            assertNull(mc.field_1755, "a chest with nothing of value is closed");
            assertEquals(1, mc.field_1761.clicks.size());
        } finally {
            warden.setEnabled(false, false);
            mc.method_1507(null);
            player.field_7512 = player.field_7498;
        }
    }

    @Test
    void autoOpenUsesTheNearestChestWhoseTimerIsNotRunning() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2338 waiting = new class_2338(1, 0, 0), ready = new class_2338(0, 0, -3);
        for (class_2338 pos : List.of(waiting, ready)) {
            mc.field_1687.method_8501(pos, class_2246.field_10034.method_9564());
            mc.field_1687.blockEntities.put(pos, new class_2595(pos));
        }
        class_1531 hologram = new class_1531(mc.field_1687);
        hologram.method_5814(1.5, 1.2, 0.5);
        hologram.customName = class_2561.method_43470("Откроется через 1:30");
        mc.field_1687.method_53875(hologram);
        AutoWarden warden = Client.get().moduleManager().get(AutoWarden.class);
        warden.setEnabled(true, false);
        try {
            Host.tick(4);
            assertTrue(mc.field_1761.blockUses.isEmpty(), "waits 250 ms between openings");
            Thread.sleep(260);
            Host.tick(1);
            assertEquals(List.of(ready), mc.field_1761.blockUses.stream().map(hit -> hit.method_17777()).toList());
        } finally {
            warden.setEnabled(false, false);
        }
    }

    @Test
    void autoOpenOpensAChestAgainWhenItsTimerRunsOut() throws Exception {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2338 pos = new class_2338(1, 0, 0);
        mc.field_1687.method_8501(pos, class_2246.field_10034.method_9564());
        mc.field_1687.blockEntities.put(pos, new class_2595(pos));
        AutoWarden warden = Client.get().moduleManager().get(AutoWarden.class);
        warden.setEnabled(true, false);
        try {
            Thread.sleep(260);
            Host.tick(4);
            class_1531 hologram = new class_1531(mc.field_1687);
            hologram.method_5814(1.5, 1.2, 0.5);
            hologram.customName = class_2561.method_43470("Откроется через 1:00");
            mc.field_1687.method_53875(hologram);
            Thread.sleep(260);
            Host.tick(4);
            hologram.customName = class_2561.method_43470("Откроется через 0:00");
            Host.tick(4);
            assertEquals(List.of(pos, pos), mc.field_1761.blockUses.stream().map(hit -> hit.method_17777()).toList());
        } finally {
            warden.setEnabled(false, false);
        }
    }

    private static void open(class_310 mc, class_1707 handler) {
        mc.field_1724.field_7512 = handler;
        mc.method_1507(new class_476(handler, mc.field_1724.method_31548(), class_2561.method_43470("Сундук")));
    }
}
