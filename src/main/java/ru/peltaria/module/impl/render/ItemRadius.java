/*
 * During 3D rendering, draws a box around the player's block when one item type is in either hand,
 * and a banded sphere of radius 10 when either of two other types is held, each behind its own
 * toggle. The box switches to a separate colour when another living, non-spectator player's
 * bounding box intersects it. Geometry is written camera-relative into an immediate buffer on a
 * reusable allocator, using ChunkGrid's render layer and box drawer, and flushed once per frame.
 */
package ru.peltaria.module.impl.render;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;

/**
 * ItemRadius: Показывает зону действия трапки, сферы или лома в руке.
 */
@ModuleInfo(
        name = "ItemRadius",
        desc = "Отображает зону действия трапки, сферы и лома в руке (FunTime)",
        category = Category.RENDER
)
public class ItemRadius extends ru.peltaria.module.api.Module {

    public BooleanSetting trapka = new BooleanSetting(this, "Трапка (3x3)", true);
    public BooleanSetting sphere = new BooleanSetting(this, "Сфера (10м)", true);
    public BooleanSetting highlightPlayers = new BooleanSetting(this, "Подсветка игроков", true);

    public ColorSetting trapkaColor = new ColorSetting(this, "Цвет трапки", 0x889922EE);
    public ColorSetting sphereColor = new ColorSetting(this, "Цвет сферы", 0x8822EEDD);
    public ColorSetting playerInsideColor = new ColorSetting(this, "Цвет при игроке", 0x88FF2222);

    /**
     * Allocated once and reused every frame instead of per render call.
     */
    private final class_9799 allocator = new class_9799(65536);

    @EventHandler
    public void onRender3D(EventRender3D event) {
        // Without ChunkGrid's layer there is nothing to draw into, so the whole frame is skipped.
        if (mc.field_1724 == null || mc.field_1687 == null || ChunkGrid.GRID_LAYER == null) return;

        class_1799 mainHand = mc.field_1724.method_6047();
        class_1799 offHand = mc.field_1724.method_6079();

        boolean hasTrapka = isTrapkaItem(mainHand) || isTrapkaItem(offHand);
        boolean hasSphere = isSphereItem(mainHand) || isSphereItem(offHand);

        // Vertices are written relative to the camera, as in ChunkGrid.
        class_243 camera = mc.field_1773.method_19418().method_71156();
        Matrix4f matrix = event.getMatrixStack().method_23760().method_23761();
        class_4597.class_4598 immediate = class_4597.method_22991(allocator);
        class_4588 consumer = immediate.method_73477(ChunkGrid.GRID_LAYER);

        // Зона считается только если включена соответствующая настройка и предмет в руке
        if (hasTrapka && trapka.getValue()) {
            // From the block position p, x and z span p-1 to p+2 and y spans p to p+3, a 3x3
            // column three blocks high; for example, p=(10,64,-5) gives (9,64,-6) to (12,67,-3).
            class_2338 p = mc.field_1724.method_24515();
            class_238 area = new class_238(p.method_10263() - 1.0, p.method_10264(), p.method_10260() - 1.0,
                              p.method_10263() + 2.0, p.method_10264() + 3.0, p.method_10260() + 2.0);

            // The ternary tests the whole && expression, so the highlight colour needs both a
            // player inside and the toggle on; the player scan runs first even when highlighting
            // is off.
            int boxColor = isAnyPlayerInside(area) && highlightPlayers.getValue() ?
                    playerInsideColor.getValue() : trapkaColor.getValue();

            // Both corners are offset by the camera position to match the camera-relative matrix.
            ChunkGrid.drawBox(consumer, matrix,
                    (float) (area.field_1323 - camera.field_1352), (float) (area.field_1322 - camera.field_1351), (float) (area.field_1321 - camera.field_1350),
                    (float) (area.field_1320 - camera.field_1352), (float) (area.field_1325 - camera.field_1351), (float) (area.field_1324 - camera.field_1350),
                    boxColor);
        }

        if (hasSphere && sphere.getValue()) {
            // Centred on the player's exact position rather than the block, with the radius fixed
            // at 10.
            drawSphere(consumer, matrix,
                    (float) (mc.field_1724.method_23317() - camera.field_1352),
                    (float) (mc.field_1724.method_23318() - camera.field_1351),
                    (float) (mc.field_1724.method_23321() - camera.field_1350),
                    10.0f, sphereColor.getValue());
        }

        // Runs once per frame after both shapes, even when neither was queued.
        immediate.method_22993();
    }

    /**
     * The sphere as 11 latitude bands, 15 degrees of polar angle apart, each a ring of 48 thin
     * upright quads, so the view inside it stays clear.
     */
    private static void drawSphere(class_4588 consumer, Matrix4f matrix, float cx, float cy, float cz, float radius, int color) {
        // Half-height of each band, so every quad spans y-0.04 to y+0.04.
        float t = 0.04f;
        // i runs from 1 to 11, skipping the poles where the ring radius would be zero; for
        // example, i=6 gives a polar angle of 90 degrees, y=cy and ring=radius.
        for (int i = 1; i < 12; i++) {
            double polar = Math.PI * i / 12;
            float y = cy + (float) (Math.cos(polar) * radius);
            float ring = (float) (Math.sin(polar) * radius);
            // Each quad joins neighbouring points 7.5 degrees apart; j=47 ends at 2π, closing the
            // ring.
            for (int j = 0; j < 48; j++) {
                double a1 = Math.PI * 2 * j / 48, a2 = Math.PI * 2 * (j + 1) / 48;
                float x1 = cx + (float) Math.cos(a1) * ring, z1 = cz + (float) Math.sin(a1) * ring;
                float x2 = cx + (float) Math.cos(a2) * ring, z2 = cz + (float) Math.sin(a2) * ring;
                // Four vertices per quad, in the order bottom-left, bottom-right, top-right,
                // top-left, giving 11×48 = 528 quads per sphere.
                consumer.method_22918(matrix, x1, y - t, z1).method_39415(color);
                consumer.method_22918(matrix, x2, y - t, z2).method_39415(color);
                consumer.method_22918(matrix, x2, y + t, z2).method_39415(color);
                consumer.method_22918(matrix, x1, y + t, z1).method_39415(color);
            }
        }
    }

    private boolean isTrapkaItem(class_1799 stack) {
        // Null or empty stacks never match; otherwise only one item type counts.
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31574(class_1802.field_22026)) return true;
        return false;
    }

    private boolean isSphereItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // Either of two item types counts as the sphere item.
        return stack.method_31574(class_1802.field_8254) || stack.method_31574(class_1802.field_8754);
    }

    private boolean isAnyPlayerInside(class_238 area) {
        for (class_1657 player : mc.field_1687.method_18456()) {
            // Skips the local player, dead players and spectators; any overlap of the bounding box
            // with the area counts, not just full containment.
            if (player != mc.field_1724 && player.method_5805() && !player.method_7325() && player.method_5829().method_994(area)) {
                return true;
            }
        }
        return false;
    }
}
