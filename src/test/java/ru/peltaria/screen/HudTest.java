/*
 * Exercises the InterFace HUD module end to end. Its elements draw live inventory counts, the
 * scoreboard scales its text with the module's size setting, and the editor opened from the menu
 * drags elements and cycles their background style. Every test changes shared singletons such as
 * InterFace, its huds list or HudConfig, and puts them back in finally so the next test starts
 * from the defaults.
 */
package ru.peltaria.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.GameExtension;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.joml.Vector2f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.module.impl.display.interfaceimpl.ScoreBoardHud;

@ExtendWith(GameExtension.class)
class HudTest {

    /**
     * Finds the totem counter element by its display name; orElseThrow fails the test outright if
     * no element has that name.
     */
    private static InterFace.Hud totems() {
        return InterFace.getInstance().huds.stream().filter(h -> h.name().equals("Totem Counter")).findFirst().orElseThrow();
    }

    @Test
    void hudDrawsEnabledElementsWithLiveValues() {
        class_310 mc = class_310.method_1551();
        Host.join();
        InterFace hud = InterFace.getInstance();
        try {
            // Two totems in slot 3 give the first count, x2; three more in slot 20 must raise it
            // to x5, so the counter adds up stacks across slots on every frame.
            mc.field_1724.method_31548().method_5447(3, new class_1799(class_1802.field_8288, 2));
            // Keystrokes reads the mouse straight from GLFW, which needs a window (a display).
            hud.huds.get(0).shown().set(false);
            hud.setEnabled(true);
            Host.tick(1);
            // Frame.describe lists what the frame did draw, so a failure shows the actual texts.
            assertTrue(Frame.shows("x2"), Frame.describe(null));
            mc.field_1724.method_31548().method_5447(20, new class_1799(class_1802.field_8288, 3));
            Host.tick(1);
            assertTrue(Frame.shows("x5"));
            totems().shown().set(false);
            Host.tick(1);
            // Hiding only this element must remove its count from the next frame while the module
            // stays on.
            assertFalse(Frame.shows("x5"), "a switched-off element is not drawn");
        } finally {
            totems().shown().set(true);
            hud.huds.get(0).shown().set(true);
            hud.setEnabled(false);
        }
    }

    @Test
    void scoreboardTextScalesWithHudSizeSoScoresEndAtThePadding() {
        class_310 mc = class_310.method_1551();
        Host.join();
        InterFace hud = InterFace.getInstance();
        InterFace.Hud board = hud.huds.stream().filter(h -> h.name().equals("Scoreboard")).findFirst().orElseThrow();
        class_266 objective = new class_266();
        // One objective with a single score is placed in the display slot, so the only score
        // string drawn is 42.
        mc.field_1687.method_8428().slots.put(class_8646.field_45157, objective);
        mc.field_1687.method_8428().scores.put(objective, List.of(new class_9011("Steve", 42, null, null)));
        Map<String, Float> ends = new HashMap<>();
        // This context records, for each string drawn, where its right edge lands after the pose
        // transform, so the score's end can be compared with the HUD box in screen coordinates.
        class_332 ctx = new class_332(mc) {
            @Override
            public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
                ends.put(text, method_51448().transformPosition(new Vector2f(x + renderer.method_1727(text), y)).x);
                return super.method_51433(renderer, text, x, y, color, shadow);
            }
        };
        // The size is set before rendering and reset in finally, because sizeHud is shared by
        // every element.
        hud.sizeHud.setValue(1.5f);
        try {
            ((ScoreBoardHud) board.element()).onRender(board.drag(), hud, ctx);
            // At size 1.5 the padding is 6 scaled by 1.5 and by the element's own HudConfig scale;
            // the score must end that far inside the right edge, within one pixel.
            float pad = 6f * 1.5f * HudConfig.getScale("Scoreboard");
            assertEquals(board.drag().position.x + board.drag().size.x - pad, ends.get("42"), 1f, "the score ends at the inner padding");
        } finally {
            hud.sizeHud.setValue(1f);
        }
    }

    @Test
    void editorFromMenuDragsElementAndCyclesItsBackground() {
        class_310 mc = class_310.method_1551();
        Host.join();
        DragSetting drag = totems().drag();
        // Position and background style are captured first so finally can put them back exactly.
        float x = drag.position.x, y = drag.position.y;
        int style = HudConfig.getBgStyle("Totem Counter");
        try {
            // The menu key opens the menu, whose HUD button leads to the editor.
            Host.key(344);
            Host.tick(1);
            Screens.click("HUD", 0);
            assertInstanceOf(HudEditScreen.class, mc.field_1755);
            Host.tick(1);
            assertTrue(Frame.shows("Ender Dragon"), "placeholders show in the editor");
            // Dragging from a point 5 px inside the element by (+50, -50) must move its position
            // by the same offset, so the grab point stays under the cursor.
            Host.drag((int) x + 5, (int) y + 5, (int) x + 55, (int) y - 45, 0);
            assertEquals(x + 50, drag.position.x, 0.01);
            assertEquals(y - 50, drag.position.y, 0.01);
            Host.tick(1);
            Screens.click("Background", 0);
            // Background styles cycle through four values, so a click on style 3 wraps round to 0.
            assertEquals((style + 1) % 4, HudConfig.getBgStyle("Totem Counter"));
            // Escape leaves the editor for the menu rather than closing every screen.
            Host.key(256);
            assertInstanceOf(Menu.class, mc.field_1755);
        } finally {
            drag.position.set(x, y);
            // Both position and targetPosition are reset so the element does not slide back toward
            // the dragged spot; hasExplicitBg is cleared before save so the saved config no longer
            // marks a chosen background.
            drag.targetPosition.set(x, y);
            HudConfig.get("Totem Counter").hasExplicitBg = false;
            HudConfig.save();
            mc.method_1507(null);
        }
    }
}
