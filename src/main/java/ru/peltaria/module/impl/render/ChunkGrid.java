package ru.peltaria.module.impl.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3562;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.colors.ColorUtil;

@ModuleInfo(name = "ChunkGrid", desc = "3D-сетка чанков и подсветка зон спавна мобов", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class ChunkGrid extends ru.peltaria.module.api.Module {

    public BooleanSetting showChunkBorders = new BooleanSetting(this, "Границы чанка", true);
    public BooleanSetting showSpawnDanger = new BooleanSetting(this, "Опасные зоны (свет <= 0)", true);

    /**
     * Built once when the class loads; null if reflection fails, in which case onRender3D draws
     * nothing. ItemRadius and Cars Visual draw their boxes through it as well.
     */
    static final class_1921 GRID_LAYER = createGridLayer();
    private final class_9799 allocator = new class_9799(65536);

    /**
     * Builds a pipeline from the snippet read reflectively from class_10799 and registers it
     * through method_67887. Any failure, such as a missing field or method, returns null instead
     * of throwing. Depth test and depth write are off, so the grid shows through blocks; culling
     * is off, so quad winding does not matter.
     */
    private static RenderPipeline createGridPipeline() {
        try {
            Field snippetField = class_10799.class.getDeclaredField("field_56860");
            snippetField.setAccessible(true);
            RenderPipeline.Snippet positionColorSnippet = (RenderPipeline.Snippet) snippetField.get(null);

            RenderPipeline pipeline = RenderPipeline.builder(positionColorSnippet)
                    .withLocation(class_2960.method_60655("client", "chunk_grid"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withCull(false)
                    .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withBlend(BlendFunction.LIGHTNING)
                    .build();

            Method registerMethod = class_10799.class
                    .getDeclaredMethod("method_67887", RenderPipeline.class);
            registerMethod.setAccessible(true);
            return (RenderPipeline) registerMethod.invoke(null, pipeline);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null if the pipeline is null or the layer factory cannot be reached reflectively.
     */
    private static class_1921 createGridLayer() {
        try {
            RenderPipeline pipeline = createGridPipeline();
            if (pipeline == null) return null;
            class_12247 multiphaseParams = class_12247.method_75927(pipeline)
                    .method_75929(65536)
                    .method_75938();
            Method of = class_1921.class
                    .getDeclaredMethod("method_75940", String.class, class_12247.class);
            of.setAccessible(true);
            return (class_1921) of.invoke(null, "chunk_grid_layer", multiphaseParams);
        } catch (Throwable t) {
            return null;
        }
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        // Skips the whole frame when the player, world or layer is missing.
        if (mc.field_1724 == null || mc.field_1687 == null || GRID_LAYER == null) return;

        // Every vertex is written relative to this camera position, so world coordinates subtract
        // it below.
        class_243 camera = mc.field_1773.method_19418().method_71156();
        Matrix4f matrix = event.getMatrixStack().method_23760().method_23761();

        // One immediate on the reused allocator per frame; both passes write into the same
        // consumer.
        class_4597.class_4598 immediate = class_4597.method_22991(allocator);
        class_4588 consumer = immediate.method_73477(GRID_LAYER);

        if (showChunkBorders.getValue()) {
            renderChunkBorders(consumer, matrix, camera);
        }

        if (showSpawnDanger.getValue()) {
            renderSpawnDanger(consumer, matrix, camera);
        }

        // Must stay after both passes, since their vertices share this immediate.
        immediate.method_22993();
    }

    private void renderChunkBorders(class_4588 consumer, Matrix4f matrix, class_243 camera) {
        double px = mc.field_1724.method_23317();
        double py = mc.field_1724.method_23318();
        double pz = mc.field_1724.method_23321();

        // floor keeps negative coordinates in the right chunk: px = -1 gives cx = -1 and a start
        // of -16, where a plain cast would give 0.
        int cx = (int) Math.floor(px / 16.0);
        int cz = (int) Math.floor(pz / 16.0);

        float startX = (float) ((cx * 16.0) - camera.field_1352);
        float startZ = (float) ((cz * 16.0) - camera.field_1350);
        float endX = startX + 16.0f;
        float endZ = startZ + 16.0f;

        int minY = mc.field_1687.method_31607();
        int maxY = mc.field_1687.method_31600();
        float yLow = (float) (minY - camera.field_1351);
        float yHigh = (float) (maxY - camera.field_1351);

        int hud = ColorUtil.getClientColor1(1);
        int border = ColorUtil.replAlpha(hud, 0.85f);
        int section = ColorUtil.replAlpha(hud, 0.35f);
        int feet = ColorUtil.getColor(255, 215, 0, 200);

        // Half-thickness of every bar, so bars are 0.07 wide.
        float tile = 0.035f;

        // Вертикальные столбы по углам чанка
        drawBox(consumer, matrix, startX - tile, yLow, startZ - tile, startX + tile, yHigh, startZ + tile, border);
        drawBox(consumer, matrix, endX - tile, yLow, startZ - tile, endX + tile, yHigh, startZ + tile, border);
        drawBox(consumer, matrix, endX - tile, yLow, endZ - tile, endX + tile, yHigh, endZ + tile, border);
        drawBox(consumer, matrix, startX - tile, yLow, endZ - tile, startX + tile, yHigh, endZ + tile, border);

        // One ring every 16 blocks from minY; with minY -64 and maxY 319 the last ring is at 304.
        for (int sy = minY; sy <= maxY; sy += 16) {
            drawHorizPerimeter(consumer, matrix, startX, endX, startZ, endZ,
                    (float) (sy - camera.field_1351), tile, section);
        }

        // Ring at the player's block height, drawn 1.5 times thicker.
        drawHorizPerimeter(consumer, matrix, startX, endX, startZ, endZ,
                (float) (Math.floor(py) - camera.field_1351), tile * 1.5f, feet);
    }

    private void renderSpawnDanger(class_4588 consumer, Matrix4f matrix, class_243 camera) {
        int px = mc.field_1724.method_31477();
        int py = mc.field_1724.method_31478();
        int pz = mc.field_1724.method_31479();
        // Scans a 25 by 25 column area with 11 heights each, up to 6875 positions per frame.
        int r = 12;

        int color = ColorUtil.getColor(255, 30, 30, 160);
        class_2338.class_2339 pos = new class_2338.class_2339();
        class_2338.class_2339 posUp = new class_2338.class_2339();

        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                int wx = px + x;
                int wz = pz + z;

                // Columns in chunks that are not loaded are skipped; >> 4 gives the chunk index
                // and floors negatives too.
                if (!mc.field_1687.method_8393(wx >> 4, wz >> 4)) continue;

                for (int y = -5; y <= 5; y++) {
                    int wy = py + y;
                    pos.method_10103(wx, wy, wz);
                    posUp.method_10103(wx, wy + 1, wz);

                    class_2680 state = mc.field_1687.method_8320(pos);
                    class_2680 stateUp = mc.field_1687.method_8320(posUp);

                    // Candidates are only positions where state fails method_26215 and the state
                    // above passes it.
                    if (state.method_26215() || !stateUp.method_26215()) continue;

                    // Stays 0 when the provider chain is null, so every candidate is then marked.
                    int light = 0;
                    if (mc.field_1687.method_2935() != null && mc.field_1687.method_2935().method_12130() != null) {
                        class_3562 lp = mc.field_1687.method_2935().method_12130()
                                .method_15562(class_1944.field_9282);
                        if (lp != null) light = lp.method_15543(posUp);
                    }

                    if (light == 0) {
                        // The cross lies on the block's top, raised 0.02 so it is not flush with
                        // the face.
                        drawSpawnCross(consumer, matrix,
                                (float) (wx - camera.field_1352),
                                (float) (wy + 1 - camera.field_1351 + 0.02),
                                (float) (wz - camera.field_1350),
                                color);
                    }
                }
            }
        }
    }

    private static void drawHorizPerimeter(class_4588 consumer, Matrix4f matrix,
                                           float x0, float x1, float z0, float z1,
                                           float y, float t, int color) {

        // The x-direction bars span x0 to x1 and the z-direction bars span z0 to z1; each is 2t
        // thick and they overlap at corners.
        drawBox(consumer, matrix, x0, y - t, z0 - t, x1, y + t, z0 + t, color);
        drawBox(consumer, matrix, x0, y - t, z1 - t, x1, y + t, z1 + t, color);

        drawBox(consumer, matrix, x0 - t, y - t, z0, x0 + t, y + t, z1, color);
        drawBox(consumer, matrix, x1 - t, y - t, z0, x1 + t, y + t, z1, color);
    }

    private static void drawSpawnCross(class_4588 consumer, Matrix4f matrix,
                                       float x, float y, float z, int color) {
        float p = 0.05f;
        // Two diagonal strips, inset by p, forming an X across one block.
        drawQuad(consumer, matrix, x + p, y, z, x, y, z + p, x + 1.0f - p, y, z + 1.0f, x + 1.0f, y, z + 1.0f - p, color);
        drawQuad(consumer, matrix, x + 1.0f - p, y, z, x + 1.0f, y, z + p, x + p, y, z + 1.0f, x, y, z + 1.0f - p, color);
    }

    private static void drawQuad(class_4588 consumer, Matrix4f matrix,
                                 float x1, float y1, float z1,
                                 float x2, float y2, float z2,
                                 float x3, float y3, float z3,
                                 float x4, float y4, float z4, int color) {
        consumer.method_22918(matrix, x1, y1, z1).method_39415(color);
        consumer.method_22918(matrix, x2, y2, z2).method_39415(color);
        consumer.method_22918(matrix, x3, y3, z3).method_39415(color);
        consumer.method_22918(matrix, x4, y4, z4).method_39415(color);
    }

    /**
     * Emits six faces of four vertices, 24 in all; winding differs between faces, which the
     * disabled culling allows.
     */
    static void drawBox(class_4588 consumer, Matrix4f matrix, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int color) {
        consumer.method_22918(matrix, minX, minY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, minY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, minY, maxZ).method_39415(color);
        consumer.method_22918(matrix, minX, minY, maxZ).method_39415(color);

        consumer.method_22918(matrix, minX, maxY, minZ).method_39415(color);
        consumer.method_22918(matrix, minX, maxY, maxZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, maxZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, minZ).method_39415(color);

        consumer.method_22918(matrix, minX, minY, minZ).method_39415(color);
        consumer.method_22918(matrix, minX, maxY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, minY, minZ).method_39415(color);

        consumer.method_22918(matrix, minX, minY, maxZ).method_39415(color);
        consumer.method_22918(matrix, maxX, minY, maxZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, maxZ).method_39415(color);
        consumer.method_22918(matrix, minX, maxY, maxZ).method_39415(color);

        consumer.method_22918(matrix, minX, minY, minZ).method_39415(color);
        consumer.method_22918(matrix, minX, minY, maxZ).method_39415(color);
        consumer.method_22918(matrix, minX, maxY, maxZ).method_39415(color);
        consumer.method_22918(matrix, minX, maxY, minZ).method_39415(color);

        consumer.method_22918(matrix, maxX, minY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, minZ).method_39415(color);
        consumer.method_22918(matrix, maxX, maxY, maxZ).method_39415(color);
        consumer.method_22918(matrix, maxX, minY, maxZ).method_39415(color);
    }
}
