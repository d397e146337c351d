package ru.peltaria.render;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.impl.render.ChunkAnimator;
import ru.peltaria.module.impl.render.PlayerChams;
import ru.peltaria.movement.Game;

@ExtendWith(GameExtension.class)
class ChamsSectionsTest {

    @Test
    void playerChamsOutlinesAPlayerInSightOrBehindAWall() {
        class_310 mc = Game.join();
        class_1657 steve = new class_1657(mc.field_1687, "Steve");
        steve.method_5814(0, 0, 5);
        mc.field_1687.method_53875(steve);
        Host.tick(1);
        assertEquals(List.of(), mc.field_1769.queue.outlines, "off: no outline");
        PlayerChams chams = Game.enable(PlayerChams.class);
        try {
            Host.tick(1);
            assertEquals(List.of(chams.visibleColor.getValue()), mc.field_1769.queue.outlines);
            mc.field_1687.method_8501(new class_2338(0, 1, 2), class_2246.field_10540.method_9564());
            Host.tick(1);
            assertEquals(List.of(chams.hiddenColor.getValue()), mc.field_1769.queue.outlines);
            chams.throughWalls.set(false);
            Host.tick(1);
            assertEquals(List.of(), mc.field_1769.queue.outlines, "not through walls");
        } finally {
            chams.throughWalls.set(true);
            chams.setEnabled(false, false);
        }
    }

    @Test
    void chunkAnimatorRaisesAFreshSectionFromTheBottom() {
        class_310 mc = Game.join();
        mc.field_1687.method_8501(new class_2338(20, 5, 40), class_2246.field_10540.method_9564());
        Host.tick(1);
        assertEquals(List.of(new class_2338(16, 0, 32)), mc.field_1769.sections, "off: drawn where it is");
        ChunkAnimator animator = Game.enable(ChunkAnimator.class);
        try {
            Host.tick(1);
            class_2338 at = mc.field_1769.sections.get(0);
            assertEquals(16, at.method_10263());
            assertEquals(32, at.method_10260());
            assertTrue(at.method_10264() < -50, "starts near the world's bottom (-64): " + at.method_10264());
        } finally {
            animator.setEnabled(false, false);
        }
    }
}
