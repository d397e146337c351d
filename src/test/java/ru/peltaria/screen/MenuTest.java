/*
 * Checks the in-game menu through real input: the menu key opens it, button 0 on a module toggles
 * it, button 1 opens its settings, a drag moves a slider, and setting rows cycle, flip or rebind.
 * Each step ticks a frame first because Screens finds labels only in the last frame's text.
 */
package ru.peltaria.screen;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.display.InterFace;

@ExtendWith(GameExtension.class)
class MenuTest {

    /** Opens the menu in game on the Interface module's settings. */
    private static InterFace openOnInterface() {
        Host.join();
        Host.key(344);
        assertInstanceOf(Menu.class, class_310.method_1551().field_1755);
        Host.tick(1);
        Screens.click("RENDER", 0);
        Host.tick(1);
        // Button 1 opens the module's settings instead of toggling it, so the rows used below are
        // drawn.
        Screens.click("Interface", 1);
        Host.tick(1);
        return InterFace.getInstance();
    }

    @Test
    void rightShiftOpensMenuWhereClickTogglesAndDragSlides() {
        class_310 mc = class_310.method_1551();
        InterFace hud = openOnInterface();
        try {
            assertFalse(mc.field_1755.method_25421(), "the game runs on under the menu");
            Screens.click("Interface", 0);
            assertTrue(hud.isEnabled());
            Frame.Text slider = Screens.text("Размер HUD");
            // The drag starts on the slider 12 px below its label and ends at x 420, which the
            // test expects to set the value 1.5.
            Host.drag((int) slider.x() + 2, (int) slider.y() + 12, 420, (int) slider.y() + 12, 0);
            assertEquals(1.5f, hud.sizeHud.getValue());
            // The same key that opened the menu closes it.
            Host.key(344);
            assertNull(mc.field_1755);
        } finally {
            hud.setEnabled(false);
            hud.sizeHud.setValue(1f);
            mc.method_1507(null);
        }
    }

    @Test
    void settingRowsCycleFlipAndBind() {
        class_310 mc = class_310.method_1551();
        InterFace hud = openOnInterface();
        try {
            // One click moves the background row from the default glass style to the dark one,
            // which finally restores.
            Screens.click("Фон HUD", 0);
            assertEquals("Тёмный", hud.hudBackground.getValue());
            Screens.click("Keystrokes", 0);
            assertFalse(hud.huds.get(0).shown().getValue());
            // Clicking Key arms the bind; the next key press or mouse button becomes the stored
            // code, so button 4 is kept as 4.
            Screens.click("Key", 0);
            Host.key(75);
            assertEquals(75, hud.getKey());
            Screens.click("Key", 0);
            Host.click(0, 0, 4);
            assertEquals(4, hud.getKey(), "a mouse button binds too");
            Host.tick(1);
            Screens.click("Key", 0);
            // Escape while binding clears the bind to -1 and is consumed, so the menu stays open.
            Host.key(256);
            assertEquals(-1, hud.getKey());
            assertInstanceOf(Menu.class, mc.field_1755, "Escape went to the bind, not to closing");
        } finally {
            hud.hudBackground.setValue("Стекло (Блюр)");
            hud.huds.get(0).shown().set(true);
            hud.setKey(-1);
            mc.method_1507(null);
        }
    }

    @Test
    void wheelScrollsTheModuleListUnderTheMouse() {
        openOnInterface();
        try {
            Frame.Text row = Screens.text("No Render");
            // Scrolling by -1 with the cursor over the row must move the list, so the same label
            // is drawn higher in the next frame.
            Host.scroll((int) row.x() + 2, (int) row.y() + 2, -1);
            Host.tick(1);
            assertTrue(Screens.text("No Render").y() < row.y(), "the list moved up: " + Frame.describe(null));
        } finally {
            class_310.method_1551().method_1507(null);
        }
    }
}
