package ru.peltaria.render;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import host.GameExtension;
import net.minecraft.class_1277;
import net.minecraft.class_1541;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_742;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.module.impl.render.CarsVisual;
import ru.peltaria.module.impl.render.ItemRadius;
import ru.peltaria.module.impl.render.ShulkerPreview;
import ru.peltaria.module.impl.render.TntTimer;
import ru.peltaria.movement.Game;
import ru.peltaria.utils.other.Projection;

/** Render modules whose computed result reaches the frame. */
@ExtendWith(GameExtension.class)
class DrawnResultsTest {

    @Test
    void itemRadiusDrawsTheTrapBoxAndTheSphere() {
        Game.join();
        Game.give(0, class_1802.field_22026);
        class_742 steve = RenderModulesTest.player("Steve", 1, 1, 20);
        ItemRadius radius = Game.enable(ItemRadius.class);
        try {
            Host.tick(1);
            assertEquals(24, Frame.vertices, "one box");
            assertEquals(Set.of(radius.playerInsideColor.getValue()), Frame.colors);
            steve.method_5814(5, 0, 5);
            Host.tick(1);
            assertEquals(Set.of(radius.trapkaColor.getValue()), Frame.colors, "nobody in the box");
            Game.give(0, class_1802.field_8254);
            Host.tick(1);
            assertEquals(11 * 48 * 4, Frame.vertices, "11 rings of 48 quads");
            assertEquals(Set.of(radius.sphereColor.getValue()), Frame.colors);
        } finally {
            radius.setEnabled(false, false);
        }
        Host.tick(1);
        assertEquals(0, Frame.vertices);
    }

    @Test
    void tntTimerShowsTheFuseAboveTheTnt() {
        class_310 mc = Game.join();
        class_1541 tnt = Game.spawn(new class_1541(mc.field_1687), 0, 0, 3);
        TntTimer timer = Game.enable(TntTimer.class);
        try {
            Host.tick(1);
            Frame.Text seconds = Frame.texts.stream().filter(t -> t.text().equals("4.0")).findFirst().orElseThrow();
            assertTrue(seconds.y() < Projection.getVector4D(tnt).y, "above the tnt: " + seconds);
            timer.showSeconds.set(false);
            Host.tick(1);
            assertTrue(Frame.shows("80"), Frame.describe(null));
        } finally {
            timer.showSeconds.set(true);
            timer.setEnabled(false, false);
        }
        Host.tick(1);
        assertFalse(Frame.shows("80"));
    }

    @Test
    void shulkerPreviewShowsTheBoxContentsInItsGrid() {
        class_310 mc = Game.join();
        class_1799 box = new class_1799(class_1802.field_8829, 1);
        box.method_57379(class_9334.field_49622, new class_9288(List.of(new class_1799(class_1802.field_8281, 16),
                class_1799.field_8037, class_1799.field_8037, new class_1799(class_1802.field_8829, 1))));
        class_1277 chest = new class_1277(1);
        chest.method_5447(0, box);
        class_465<class_1703> screen = new class_465<>(class_2561.method_43470("Chest")) {};
        ShulkerPreview preview = Game.enable(ShulkerPreview.class);
        try {
            mc.method_1507(screen);
            Host.tick(1);
            int items = Frame.items;
            screen.field_2787 = new class_1735(chest, 0);
            Host.tick(1);
            assertEquals(items + 2, Frame.items, Frame.describe(screen));
            assertTrue(Frame.texts.stream().anyMatch(t -> t.text().equals("16")), "the obsidian's count");
        } finally {
            mc.method_1507(null);
            preview.setEnabled(false, false);
        }
    }

    @Test
    void carsVisualDrawsTheCarOnceInside() {
        Game.join();
        CarsVisual cars = Game.enable(CarsVisual.class);
        try {
            Host.tick(1);
            assertEquals(0, Frame.vertices, "not inside yet");
            cars.onKey(new EventKey(cars.getKey()));
            Host.tick(1);
            assertEquals(2 * 24, Frame.vertices, "the body and the underglow");
            assertTrue(Frame.colors.contains(cars.neonColor.getValue()));
            cars.underglowNeon.set(false);
            Host.tick(1);
            assertEquals(24, Frame.vertices);
        } finally {
            cars.underglowNeon.set(true);
            cars.setEnabled(false, false);
        }
        Host.tick(1);
        assertEquals(0, Frame.vertices);
    }
}
