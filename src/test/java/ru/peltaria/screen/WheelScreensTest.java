/*
 * Tests the two radial wheel screens opened by module keys: SwapWheel's potion wheel and
 * DotaEmotes' emote wheel. In hold mode a wheel opens on key press, follows the mouse to a sector,
 * and acts on release. In click mode a second press of the same key closes it. Every test enables
 * the module and restores its mode, key and state in finally.
 */
package ru.peltaria.screen;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_11908;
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
        // The potion sits in slot 4 while the selected slot is 0, so throwing it means switching
        // to it and back, which the last assertion checks.
        mc.field_1724.method_31548().method_5447(4, potion);
        wheel.setEnabled(true, false);
        try {
            Host.hold(88, true);
            Host.tick(1);
            assertInstanceOf(PotionWheelScreen.class, mc.field_1755);
            Object opened = mc.field_1755;
            for (int i = 0; i < 3; i++) {
                // Action 2 delivers repeats of key 88 while it is held; the wheel must ignore them
                // and remain the same screen instance.
                mc.field_1774.method_1466(mc.method_22683().method_4490(), 2, new class_11908(88, 0, 0));
                Host.tick(1);
            }
            assertSame(opened, mc.field_1755, "the key's repeats keep the wheel");
            // Moving to (220, 80) puts the cursor over the strength potion's sector, so its name
            // and count x1 are drawn.
            Host.move(220, 80);
            Host.tick(1);
            assertTrue(Frame.shows("Зелье Силы II") && Frame.shows("x1"));
            // Releasing the key throws the hovered potion, recording one item use, and closes the
            // wheel.
            Host.hold(88, false);
            Host.tick(1);
            assertNull(mc.field_1755);
            assertEquals(1, mc.field_1761.itemUses.size(), "the strength potion was thrown");
            assertEquals(0, mc.field_1724.method_31548().method_67532(), "the held slot is restored");
        } finally {
            // Releasing again makes sure the key is not left held when an assertion failed midway.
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
        // Click mode: the first press opens the wheel and the next press of the same key closes
        // it.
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
    void mouseBoundPotionWheelOpensAtTheCentreWhereverTheCursorWas() {
        class_310 mc = class_310.method_1551();
        Host.join();
        SwapWheel wheel = Client.get().moduleManager().get(SwapWheel.class);
        wheel.mode.setValue("По клику");
        // The wheel is bound to mouse button 4 instead of key 88; finally sets it back.
        wheel.wheelKey.set(4);
        wheel.setEnabled(true, false);
        try {
            // The cursor is moved far from the centre before the press; the wheel must still open
            // at the centre, so the press selects nothing and the screen stays.
            mc.field_1729.method_1600(mc.method_22683().method_4490(), 427, 440);
            Host.click(0, 0, 4);
            Host.tick(1);
            assertInstanceOf(PotionWheelScreen.class, mc.field_1755, "the press chose nothing");
            assertTrue(Frame.shows("Зелье Скорости II"));
        } finally {
            wheel.mode.setValue("Удержание");
            wheel.wheelKey.set(88);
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
            // (250, 135) lies over the sector with this emote; releasing sends it as a
            // notification with a prefix before its text.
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
