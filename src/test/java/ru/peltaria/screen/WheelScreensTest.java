package ru.peltaria.screen;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.player.SwapWheel;
import ru.peltaria.module.impl.utils.DotaEmotes;
import ru.peltaria.utils.notification.NotificationManager;

@ExtendWith(GameExtension.class)
class WheelScreensTest {

    @Test
    void potionWheelHeldThrowsTheChosenPotionOnRelease() {
        class_310 mc = class_310.method_1551();
        Host.join();
        SwapWheel wheel = Client.get().moduleManager().get(SwapWheel.class);
        class_1799 potion = new class_1799(class_1802.field_8543, 1);
        potion.customName = "Взрывное зелье силы";
        mc.field_1724.method_31548().method_5447(4, potion);
        wheel.setEnabled(true, false);
        try {
            Host.hold(88, true);
            Host.tick(1);
            assertInstanceOf(PotionWheelScreen.class, mc.field_1755);
            Host.move(220, 80);
            Host.tick(1);
            assertTrue(Frame.shows("Зелье Силы II") && Frame.shows("x1"));
            Host.hold(88, false);
            Host.tick(1);
            assertNull(mc.field_1755);
            assertEquals(1, mc.field_1761.itemUses.size(), "the strength potion was thrown");
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "the held slot is restored");
        } finally {
            Host.hold(88, false);
            wheel.setEnabled(false, false);
            mc.method_1507(null);
        }
    }

    @Test
    void potionWheelInClickModeStaysUntilItsKeyIsPressedAgain() {
        class_310 mc = class_310.method_1551();
        Host.join();
        SwapWheel wheel = Client.get().moduleManager().get(SwapWheel.class);
        wheel.mode.setValue("По клику");
        wheel.setEnabled(true, false);
        try {
            Host.key(88);
            Host.tick(1);
            assertInstanceOf(PotionWheelScreen.class, mc.field_1755);
            Host.key(88);
            assertNull(mc.field_1755);
        } finally {
            wheel.mode.setValue("Удержание");
            wheel.setEnabled(false, false);
            mc.method_1507(null);
        }
    }

    @Test
    void dotaWheelTriggersTheEmoteUnderTheMouseOnRelease() {
        class_310 mc = class_310.method_1551();
        Host.join();
        DotaEmotes emotes = Client.get().moduleManager().get(DotaEmotes.class);
        emotes.setEnabled(true, false);
        try {
            Host.hold(71, true);
            Host.tick(1);
            assertInstanceOf(DotaWheelScreen.class, mc.field_1755);
            Host.move(250, 135);
            Host.tick(1);
            assertTrue(Frame.shows("Это ГГ!"));
            Host.hold(71, false);
            Host.tick(1);
            assertNull(mc.field_1755);
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().equals("💀 Это ГГ!")));
        } finally {
            Host.hold(71, false);
            emotes.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
