package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2535;
import net.minecraft.class_2799;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_412;
import net.minecraft.class_418;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(GameExtension.class)
class ScreenMixinsTest {

    @Test
    void deathScreenRespawnsByItselfUnlessHardcore() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_2535 connection = mc.method_1562().method_48296();
        try {
            mc.field_1724.method_6033(0);
            Host.tick(1);
            assertInstanceOf(class_418.class, mc.field_1755);
            assertTrue(Frame.shows("You Died!") && Frame.shows("Respawning"), Frame.describe(mc.field_1755));
            Host.tick(4);
            assertNull(mc.field_1755, "respawned after four ticks");
            assertTrue(connection.sent.contains(new class_2799(class_2799.class_2800.field_12774)));
            assertTrue(mc.field_1724.method_5805());
            mc.field_1687.hardcore = true;
            mc.field_1724.method_6033(0);
            Host.tick(10);
            assertInstanceOf(class_418.class, mc.field_1755, "no respawn in hardcore");
        } finally {
            mc.field_1687.hardcore = false;
            mc.field_1724.method_6033(20);
            mc.method_1507(null);
        }
    }

    @Test
    void connectScreenOverlayCancelsWithItsButton() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_412 screen = new class_412(null, null, null);
        class_2535 connection = new class_2535();
        screen.field_2411 = connection;
        mc.method_1507(screen);
        Host.tick(1);
        assertTrue(Frame.shows("Connecting to server"), Frame.describe(screen));
        class_339 cancel = screen.method_25396().get(0);
        float scale = 2f / (float) mc.method_22683().method_4495();
        assertEquals((int) (96 * scale), cancel.width, "the vanilla button is moved onto the drawn Cancel box");
        assertEquals((int) (20 * scale), cancel.height);
        Host.click(cancel.x + cancel.width / 2, cancel.y + cancel.height / 2, 0);
        assertNull(mc.field_1755);
        assertTrue(screen.field_2409);
        assertFalse(connection.open);
    }

    @Test
    void joiningDrawsTheLevelLoadingScreenOnAPlainBackground() {
        Host.join();
        assertTrue(Frame.shows("Loading terrain..."), "the frame drawn while the world loaded: " + Frame.describe(null));
        assertEquals(0, Frame.textures, "no menu background texture");
        assertTrue(Frame.rects > 0);
        assertNull(class_310.method_1551().field_1755, "closed once the world is in");
    }

    @Test
    void splashOverlayShowsBrandWhileReloadingThenLeaves() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.method_1521();
        try {
            Host.tick(6);
            assertTrue(Frame.shows("HALAL CLIENT") && Frame.shows("Halal Edition"), Frame.describe(null));
            Host.tick(30);
            assertNull(mc.overlay, "removed once the reload is done and faded out");
            assertFalse(Frame.shows("HALAL CLIENT"));
        } finally {
            mc.method_18502(null);
        }
    }
}
