package ru.peltaria.render;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import java.util.List;
import net.minecraft.class_1277;
import net.minecraft.class_1309;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_465;
import net.minecraft.class_5365;
import net.minecraft.class_742;
import net.minecraft.class_7439;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.manager.waypoint.Waypoint;
import ru.peltaria.manager.waypoint.WaypointManager;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.impl.render.*;
import ru.peltaria.movement.Game;
import ru.peltaria.utils.notification.NotificationManager;

@ExtendWith(GameExtension.class)
class RenderModulesTest {

    private static <T extends Module> T on(Class<T> type) {
        T module = Client.get().moduleManager().get(type);
        module.setEnabled(true, false);
        return module;
    }

    static class_742 player(String name, double x, double z, float health) {
        class_742 p = Game.spawn(new class_742(class_310.method_1551().field_1687, name), x, 0, z);
        p.method_6033(health);
        return p;
    }

    @Test
    void zakoHealthDrawsHitTargetsHealthUnderCrosshair() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_742 steve = player("Steve", 0, 3, 12);
        ZakoHealth zako = on(ZakoHealth.class);
        try {
            mc.field_1761.method_2918(mc.field_1724, steve);
            Host.tick(1);
            Frame.Text hp = Frame.texts.stream().filter(t -> t.text().equals("12")).findFirst().orElseThrow();
            assertTrue(hp.y() > 120 && hp.y() < 140, "below the crosshair: " + hp);
            assertEquals(0xFFFF55, hp.color() & 0xFFFFFF, "11..15 is yellow");
        } finally {
            zako.setEnabled(false, false);
        }
    }

    @Test
    void zoomNarrowsFieldOfViewWhileKeyHeld() {
        Host.join();
        class_310 mc = class_310.method_1551();
        Zoom zoom = on(Zoom.class);
        zoom.smoothZoom.set(false);
        try {
            Host.tick(1);
            assertEquals(70, mc.field_1773.fov, 1e-3);
            Host.hold(67, true);
            Host.tick(1);
            assertEquals(25, mc.field_1773.fov, 1e-3);
            Host.hold(67, false);
            Host.tick(1);
            assertEquals(70, mc.field_1773.fov, 1e-3);
        } finally {
            zoom.smoothZoom.set(true);
            zoom.setEnabled(false, false);
        }
    }

    @Test
    void optimizationSetsFastOptionsAndRestoresThemWhenOff() {
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean was = opt.isEnabled();
        class_315 o = class_310.method_1551().field_1690;
        opt.setEnabled(false, false);
        try {
            assertEquals(120, o.method_42524().method_41753(), "the game's own options are back");
            assertEquals(class_4063.field_18164, o.method_42528().method_41753());
            assertTrue(o.method_42433().method_41753());
            opt.setEnabled(true, false);
            assertEquals(260, o.method_42524().method_41753());
            assertEquals(class_4063.field_18162, o.method_42528().method_41753());
            assertEquals(class_5365.field_25427, o.method_75329().method_41753());
            assertEquals(class_4066.field_18199, o.method_42475().method_41753());
            assertFalse(o.method_42433().method_41753());
            assertFalse(o.method_42435().method_41753());
        } finally {
            opt.setEnabled(was, false);
        }
    }

    @Test
    void optimizationRestoresTheOptionsOfItsLatestRun() {
        Optimization opt = Client.get().moduleManager().get(Optimization.class);
        boolean was = opt.isEnabled();
        class_315 o = class_310.method_1551().field_1690;
        opt.setEnabled(true, false);
        opt.setEnabled(false, false);
        o.method_42524().method_41748(90);
        try {
            opt.setEnabled(true, false);
            opt.setEnabled(false, false);
            assertEquals(90, o.method_42524().method_41753(), "the cap set between the runs is back");
        } finally {
            o.method_42524().method_41748(120);
            opt.setEnabled(was, false);
        }
    }

    @Test
    void hitColorRecolorsDamageOverlayAndRestoresRed() {
        int[] pixels = class_310.method_1551().field_1773.method_22975().field_21013.method_4525().pixels;
        HitColor hit = on(HitColor.class);
        try {
            assertEquals(0xB2FFFFFF, pixels[0], "white at 0.70 alpha");
            assertEquals(0xB2FFFFFF, pixels[7 * 16 + 15]);
            assertEquals(0xFFFFFFFF, pixels[8 * 16], "the lower rows are left alone");
        } finally {
            hit.setEnabled(false, false);
        }
        assertEquals(0xB2FF0000, pixels[0]);
    }

    @Test
    void killsAreAnnouncedAsAStreak() {
        Host.join();
        class_310 mc = class_310.method_1551();
        HitSounds hits = on(HitSounds.class);
        KillSound kills = on(KillSound.class);
        try {
            class_1309 zombie = new class_1309(mc.field_1687);
            mc.field_1687.method_53875(zombie);
            mc.field_1761.method_2918(mc.field_1724, zombie);
            Host.tick(1);
            assertTrue(NotificationManager.active().stream().noneMatch(n -> n.message().contains("FIRST BLOOD")));
            zombie.method_6033(0);
            Host.tick(1);
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().startsWith("⚔ FIRST BLOOD!")),
                    "Hit Sounds saw the mob die and told Kill Sound");
            class_742 steve = player("Steve", 0, 2, 1);
            mc.field_1761.method_2918(mc.field_1724, steve);
            assertTrue(NotificationManager.active().stream().anyMatch(n -> n.message().equals("⚔ DOUBLE KILL! (Steve)")),
                    "a hit on a player at 1 HP counts at once");
            mc.field_1761.method_2918(mc.field_1724, steve);
            steve.method_6033(0);
            Host.tick(1);
            mc.field_1761.method_2918(mc.field_1724, steve);
            assertTrue(NotificationManager.active().stream().noneMatch(n -> n.message().startsWith("⚔ TRIPLE KILL!")),
                    "one kill, however often the body is hit, and told once with Hit Sounds on");
        } finally {
            hits.setEnabled(false, false);
            kills.setEnabled(false, false);
        }
    }

    @Test
    void chunkGridDrawsBordersAndCrossesOnDarkGround() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1724.method_5814(8, 64, 8);
        mc.field_1687.method_8501(new class_2338(8, 63, 8), class_2246.field_10540.method_9564());
        ChunkGrid grid = on(ChunkGrid.class);
        try {
            Host.tick(1);
            // 4 pillars, 24 section rings of 4 bars and the feet ring: 104 boxes of 24; one cross of 8.
            assertEquals(104 * 24 + 8, Frame.vertices);
            mc.field_1687.method_2935().method_12130().method_15562(class_1944.field_9282).levels.put(new class_2338(8, 64, 8), 15);
            Host.tick(1);
            assertEquals(104 * 24, Frame.vertices, "a lit block is no spawn spot");
        } finally {
            grid.setEnabled(false, false);
        }
    }

    @Test
    void jumpCircleAppearsWhenLeavingTheGround() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.field_1724.field_5952 = true;
        JumpCircles circles = on(JumpCircles.class);
        try {
            Host.tick(1);
            assertEquals(0, Frame.vertices);
            mc.field_1724.field_5952 = false;
            mc.field_1724.method_18800(0, 0.42, 0);
            Host.tick(1);
            assertTrue(Frame.vertices > 0 && Frame.vertices % 4 == 0, Frame.describe(null));
        } finally {
            circles.setEnabled(false, false);
        }
    }

    @Test
    void targetEspRingsTheEntityUnderTheCrosshair() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1309 cow = new class_1309(mc.field_1687);
        cow.method_5814(0, 0, 3);
        mc.field_1687.method_53875(cow);
        mc.field_1724.method_36456(90);
        TargetESP esp = on(TargetESP.class);
        try {
            Host.tick(1);
            assertEquals(0, Frame.vertices);
            Host.look(-600, 0);
            Host.tick(2);
            assertEquals(2 * 40 * 4, Frame.vertices, "turned onto the cow: a ring and its fainter trail, 40 quads each");
        } finally {
            esp.setEnabled(false, false);
        }
    }

    @Test
    void targetEspCubeDrawsAllTwelveEdges() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1309 cow = Game.spawn(new class_1309(mc.field_1687), 0, 0, 3);
        TargetESP esp = on(TargetESP.class);
        esp.mode.setValue("Куб");
        try {
            mc.field_1761.method_2918(mc.field_1724, cow);
            Host.tick(1);
            assertEquals(12 * 4, Frame.points.size());
            for (int q = 0; q < Frame.points.size(); q += 4) {
                List<Vector3f> p = Frame.points.subList(q, q + 4);
                Vector3f d1 = new Vector3f(p.get(2)).sub(p.get(0)), d2 = new Vector3f(p.get(3)).sub(p.get(1));
                assertTrue(d1.cross(d2).length() > 1e-4, "edge strip " + q / 4 + " has an area");
            }
        } finally {
            cow.removed = true;
            esp.mode.setValue("Кольцо");
            esp.setEnabled(false, false);
        }
    }

    @Test
    void reachRingsTellWhetherTheNearestPlayerIsInReach() {
        Host.join();
        class_742 steve = player("Steve", 0, 2.5, 20);
        ReachRings rings = on(ReachRings.class);
        try {
            Host.tick(1);
            assertTrue(Frame.shows("2.5m [HIT]"), Frame.describe(null));
            assertEquals(2 * 48 * 4, Frame.vertices);
            steve.method_5814(0, 0, 4);
            Host.tick(1);
            assertTrue(Frame.shows("4.0m [OUT]"));
            rings.ringStyle.setValue("Диск");
            Host.tick(1);
            assertEquals(2 * 48 * 4, Frame.vertices, "a disc of 48 quads under a ring of 48");
        } finally {
            rings.ringStyle.setValue("Двойное");
            rings.setEnabled(false, false);
        }
    }

    @Test
    void shulkerPreviewPanelOnlyOverAShulkerAndOverAnEmptyOneWhenAsked() throws InterruptedException {
        Host.join();
        // Notices left by earlier tests are drawn as rectangles too: the frames compared below wait for them to go.
        for (long until = System.currentTimeMillis() + 10_000; !NotificationManager.active().isEmpty() && System.currentTimeMillis() < until; ) Thread.sleep(50);
        class_310 mc = class_310.method_1551();
        class_1277 chest = new class_1277(2);
        chest.method_5447(0, new class_1799(class_1802.field_8829, 1));
        chest.method_5447(1, new class_1799(class_1802.field_8281, 1));
        class_465<class_1703> screen = new class_465<>(class_2561.method_43470("Chest")) {};
        ShulkerPreview preview = on(ShulkerPreview.class);
        try {
            preview.showEmpty.set(true);
            mc.method_1507(screen);
            screen.field_2787 = new class_1735(chest, 1);
            Host.tick(1);
            int plain = Frame.rects;
            screen.field_2787 = new class_1735(chest, 0);
            Host.tick(1);
            assertTrue(Frame.rects > plain, Frame.describe(screen));
            preview.showEmpty.set(false);
            Host.tick(1);
            assertEquals(plain, Frame.rects, "an empty box draws nothing by default");
        } finally {
            preview.showEmpty.set(false);
            mc.method_1507(null);
            preview.setEnabled(false, false);
        }
    }

    @Test
    void eventMessageWithCoordinatesAddsAWaypoint() {
        Host.join();
        class_2535 connection = class_310.method_1551().method_1562().method_48296();
        WaypointManager waypoints = WaypointManager.getInstance();
        Waypoints module = Client.get().moduleManager().get(Waypoints.class);
        boolean was = module.isEnabled();
        module.setEnabled(true, false);
        try {
            connection.receive(new class_7439(class_2561.method_43470("Аирдроп! Координаты: 120 64 -300"), false));
            connection.receive(new class_7439(class_2561.method_43470("Маяк, координаты: 100 200"), false));
            connection.receive(new class_7439(class_2561.method_43470("Координаты: 5 5"), false));
            Waypoint drop = waypoints.getWaypoints().get("аирдроп [120, -300]");
            assertEquals(64, drop.getPos().field_1351);
            assertEquals(-300, drop.getPos().field_1350);
            Waypoint beacon = waypoints.getWaypoints().get("маяк [100, 200]");
            assertEquals(100, beacon.getPos().field_1351, "two numbers are x and z");
            assertEquals(2, waypoints.getAll().stream().filter(Waypoint::isEvent).count(), "no event word, no mark");
            Host.tick(1);
            assertTrue(Frame.shows("Аирдроп [120, -300]"), "behind the camera: a plate at the screen's edge");
        } finally {
            waypoints.removeWaypoint("Аирдроп [120, -300]");
            waypoints.removeWaypoint("Маяк [100, 200]");
            module.setEnabled(was, false);
        }
    }

    @Test
    void aWaypointOffToTheRightGetsItsPlateOnTheRightEdge() {
        class_310 mc = Game.join();
        mc.field_1724.method_5814(0, 64, 0);
        mc.field_1724.method_36456(0);
        WaypointManager waypoints = WaypointManager.getInstance();
        Waypoints module = Client.get().moduleManager().get(Waypoints.class);
        boolean was = module.isEnabled();
        module.setEnabled(true, false);
        try {
            waypoints.addWaypoint("West", new class_243(-100, 64, 0));
            Host.tick(1);
            Frame.Text plate = Frame.texts.stream().filter(t -> t.text().startsWith("West")).findFirst().orElseThrow();
            assertTrue(plate.x() > mc.method_22683().method_4489() / 4f, "facing south, west is on the right: " + plate);
        } finally {
            waypoints.removeWaypoint("West");
            module.setEnabled(was, false);
        }
    }

    @Test
    void motionBlurBlendsTheHistoryFromTheSecondFrame() {
        Host.join();
        MotionBlur blur = on(MotionBlur.class);
        try {
            Host.tick(1);
            assertEquals(0, Frame.vertices, "the first frame only seeds the history");
            Host.tick(1);
            assertEquals(3, Frame.vertices, "one full-screen triangle over the frame");
        } finally {
            blur.setEnabled(false, false);
        }
    }
}
