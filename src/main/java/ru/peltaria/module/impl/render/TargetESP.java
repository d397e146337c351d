/*
 * Picks one class_1309 entity to highlight and draws an animated translucent shape around it each
 * 3D frame. onAttack and onUpdate share currentTarget and two timestamps. onUpdate takes the
 * AttackAura target first, then a class_1309 under the crosshair, and drops a held target once its
 * method_5805 check fails or 2500 ms pass without it being chosen again. onRender3D reads that
 * state, pushes the colour toward (255, 50, 50) for 350 ms after a hit, and writes four-vertex
 * strips for the chosen mode into a private buffer. That buffer draws through a layer built once
 * by reflection, and if building it fails the layer is null and nothing is drawn.
 */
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
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(name = "TargetESP", desc = "3D-подсветка текущей цели ауры или курсора", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class TargetESP extends ru.peltaria.module.api.Module {

    public final ModeSetting mode = new ModeSetting(this, "Режим", "Кольцо", "Спираль", "Цилиндр", "Куб");
    /**
     * The value is multiplied by the target's method_17681 value in onRender3D, so the shape grows
     * or shrinks with the entity.
     */
    public final SliderSetting radius = new SliderSetting(this, "Радиус", 0.85f, 0.4f, 2.0f, 0.05f);
    public final SliderSetting speed = new SliderSetting(this, "Скорость", 1.2f, 0.2f, 4.0f, 0.1f);
    /**
     * Used as a height in world units above the target's interpolated y: the ring's travel, the
     * spiral's and cylinder's height, and the box's full height.
     */
    public final SliderSetting heightRange = new SliderSetting(this, "Высота волны", 1.8f, 0.5f, 2.5f, 0.1f);
    public final BooleanSetting hitFlash = new BooleanSetting(this, "Краснеть при ударе", true);
    public final ModeSetting colorMode = new ModeSetting(this, "Цвет", "Тема", "Свой");
    public final ColorSetting customColor = new ColorSetting(this, "Свой цвет", 0xFF9933FF);

    /**
     * Built once when the class loads. It is null if any reflective step throws, and onRender3D
     * then returns at once every frame.
     */
    private static final class_1921 TARGET_LAYER = createTargetLayer();
    /**
     * Backs the consumer that onRender3D creates every frame, so this one 32768-sized allocator is
     * reused rather than allocated per frame.
     */
    private final class_9799 allocator = new class_9799(32768);

    /**
     * Written by onAttack and onUpdate and only read by onRender3D; null means nothing is drawn.
     */
    private class_1309 currentTarget;
    /**
     * Refreshed whenever a source picks the target again. onUpdate compares it against the 2500 ms
     * timeout.
     */
    private long lastSeenTime;
    /**
     * Set only in onAttack and read only for the hit flash, so a target picked by the aura or the
     * crosshair does not flash until it is actually attacked.
     */
    private long lastHitTime;

    /**
     * Starts from a snippet read from a private static field and turns culling off. It keeps the
     * LEQUAL depth test but writes no depth, so solid geometry still hides the effect while the
     * effect's own overlapping faces do not hide one another. Any throwable ends in null.
     */
    private static RenderPipeline createTargetPipeline() {
        try {
            Field snippetField = class_10799.class.getDeclaredField("field_56860");
            snippetField.setAccessible(true);
            RenderPipeline.Snippet snippet = (RenderPipeline.Snippet) snippetField.get(null);

            RenderPipeline pipeline = RenderPipeline.builder(snippet)
                    .withLocation(class_2960.method_60655("client", "target_esp_pipe"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withCull(false)
                    .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withBlend(BlendFunction.LIGHTNING)
                    .build();

            // Register the pipeline through the private registration method
            Method registerMethod = class_10799.class.getDeclaredMethod("method_67887", RenderPipeline.class);
            registerMethod.setAccessible(true);
            // The object returned by the registration call is what gets used, not the local
            // builder result.
            return (RenderPipeline) registerMethod.invoke(null, pipeline);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Wraps the pipeline in a layer named "target_esp_layer" with a 32768 size parameter through a
     * private static factory. It returns null when the pipeline is null or any reflective step
     * throws.
     */
    private static class_1921 createTargetLayer() {
        try {
            RenderPipeline pipeline = createTargetPipeline();
            if (pipeline == null) return null;

            class_12247 params = class_12247.method_75927(pipeline).method_75929(32768).method_75938();

            Method wrapperMethod = class_1921.class.getDeclaredMethod("method_75940", String.class, class_12247.class);
            wrapperMethod.setAccessible(true);
            return (class_1921) wrapperMethod.invoke(null, "target_esp_layer", params);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @EventHandler
    public void onAttack(AttackEvent event) {
        // Only class_1309 targets other than mc.field_1724 are taken. Both timestamps are set
        // together, so the flash and the timeout start from the same moment.
        if (event.getTarget() instanceof class_1309 living && living != mc.field_1724) {
            currentTarget = living;
            lastSeenTime = System.currentTimeMillis();
            lastHitTime = System.currentTimeMillis();
        }
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        // Clearing here means no entity reference is kept across a point where either field is
        // null.
        if (mc.field_1724 == null || mc.field_1687 == null) {
            currentTarget = null;
            return;
        }

        // The lookup runs inside try, so any exception during it simply falls through to the
        // crosshair check instead of ending the update.
        try {
            AttackAura aura = Instance.get(AttackAura.class);
            if (aura != null && aura.isEnabled() && AttackAura.target != null && AttackAura.target.method_5805()) {
                currentTarget = AttackAura.target;
                lastSeenTime = System.currentTimeMillis();
                return;
            }
        } catch (Throwable ignored) {}

        // The hit type must be field_1331 before the cast to class_3966 on the next line is done.
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            var crosshairTarget = ((class_3966) mc.field_1765).method_17782();
            if (crosshairTarget instanceof class_1309 living && living != mc.field_1724 && living.method_5805()) {
                currentTarget = living;
                lastSeenTime = System.currentTimeMillis();
                return;
            }
        }

        // Example: last chosen at t = 0 and not chosen since; at t = 2400 ms it is kept, at t =
        // 2600 ms it is cleared. This lets the highlight linger briefly after the crosshair leaves
        // the target.
        if (currentTarget != null && (!currentTarget.method_5805() || System.currentTimeMillis() - lastSeenTime > 2500L)) {
            currentTarget = null;
        }
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null || TARGET_LAYER == null) return;
        if (currentTarget == null) return;

        long time = System.currentTimeMillis();
        // Example: 175 ms after a hit gives 1 − 175/350 = 0.5. From 350 ms on, the value is
        // clamped to 0, and it stays 0 while hitFlash is off.
        float flashValue = hitFlash.getValue() ? Math.max(0f, 1f - (time - lastHitTime) / 350f) : 0f;

        int baseColor = colorMode.is("Тема") ? ThemeColor.getVisualColor() : customColor.getValue();
        // Each channel is passed with flashValue and a fixed end value, 255 for red and 50 for
        // green and blue. The alpha byte of baseColor is not used; each mode sets its own alpha.
        int cR = (int) class_3532.method_16439(flashValue, (baseColor >> 16) & 0xFF, 255f);
        int cG = (int) class_3532.method_16439(flashValue, (baseColor >> 8) & 0xFF, 50f);
        int cB = (int) class_3532.method_16439(flashValue, baseColor & 0xFF, 50f);

        var camera = mc.field_1773.method_19418();
        class_243 camPos = camera.method_71156();

        // The previous-tick fields and the current coordinates go to method_16436 with the tick
        // delta. Subtracting the camera position below makes every vertex camera-relative, ready
        // for the event's matrix.
        double tX = class_3532.method_16436(event.getTickDelta(), currentTarget.field_6038, currentTarget.method_23317());
        double tY = class_3532.method_16436(event.getTickDelta(), currentTarget.field_5971, currentTarget.method_23318());
        double tZ = class_3532.method_16436(event.getTickDelta(), currentTarget.field_5989, currentTarget.method_23321());

        float x = (float) (tX - camPos.field_1352);
        float y = (float) (tY - camPos.field_1351);
        float z = (float) (tZ - camPos.field_1350);

        Matrix4f matrix = event.getMatrixStack().method_23760().method_23761();
        // All geometry for this frame goes into one buffer for TARGET_LAYER, and the method_22993
        // call at the end of the method submits it.
        class_4597.class_4598 consumers = class_4597.method_22991(allocator);
        class_4588 buffer = consumers.method_73477(TARGET_LAYER);

        float speedMult = speed.getValue();
        // Example: the default 0.85 with a method_17681 value of 0.6 gives 0.51.
        float baseRadius = radius.getValue() * currentTarget.method_17681();
        float heightRel = heightRange.getValue();
        // Reducing the time modulo 100000 ms keeps the float small. Example: 5000 ms at speed 1.2
        // gives 5 × 1.2 = 6.0.
        float waveTime = (time % 100000L) / 1000f * speedMult;

        if (mode.is("Кольцо")) {
            // The method_15374 result is halved and shifted by 0.5, then scaled by heightRel, so
            // the band moves within the wave height above the target's y.
            float bandY = y + (class_3532.method_15374(waveTime * 2.5f) * 0.5f + 0.5f) * heightRel;
            drawRing(buffer, matrix, x, bandY, z, baseRadius, 0.08f, cR, cG, cB, 230);

            // A thinner ring, 15% wider, is drawn 0.04 below the band at alpha 120 and trails the
            // main band.
            float prevY = bandY - 0.04f;
            drawRing(buffer, matrix, x, prevY, z, baseRadius * 1.15f, 0.04f, cR, cG, cB, 120);
        } else if (mode.is("Спираль")) {
            // Sixty segments span p·6π, that is three full turns over heightRel. Alpha falls from
            // 180 at the bottom to 180 × 0.6 = 108 at the top, and each segment is a 0.05-high
            // strip that fades to alpha 0 upward.
            int segments = 60;
            for (int i = 0; i < segments; i++) {
                float p = (float) i / segments;
                float p1 = (float) (i + 1) / segments;

                float twistSpeed = waveTime * 3.0f;
                float angle1 = p * 3.1415927f * 6f + twistSpeed;
                float angle2 = p1 * 3.1415927f * 6f + twistSpeed;

                float y1 = y + p * heightRel;
                float y2 = y + p1 * heightRel;

                float x1 = x + class_3532.method_15362(angle1) * baseRadius;
                float z1 = z + class_3532.method_15374(angle1) * baseRadius;
                float x2 = x + class_3532.method_15362(angle2) * baseRadius;
                float z2 = z + class_3532.method_15374(angle2) * baseRadius;

                int alpha = (int) (180f * (1f - p * 0.4f));
                int alpha2 = (int) (180f * (1f - p1 * 0.4f));

                buffer.method_22918(matrix, x1, y1, z1).method_1336(cR, cG, cB, alpha);
                buffer.method_22918(matrix, x2, y2, z2).method_1336(cR, cG, cB, alpha2);
                buffer.method_22918(matrix, x2, y2 + 0.05f, z2).method_1336(cR, cG, cB, 0);
                buffer.method_22918(matrix, x1, y1 + 0.05f, z1).method_1336(cR, cG, cB, 0);
            }
        } else if (mode.is("Цилиндр")) {
            // The 36 wall strips have alpha 0 at y and 140 at y + heightRel, so the wall fades out
            // downward.
            int segments = 36;
            for (int i = 0; i < segments; i++) {
                float angle1 = (float) i / segments * 6.2831855f;
                float angle2 = (float) (i + 1) / segments * 6.2831855f;

                float x1 = x + class_3532.method_15362(angle1) * baseRadius;
                float z1 = z + class_3532.method_15374(angle1) * baseRadius;
                float x2 = x + class_3532.method_15362(angle2) * baseRadius;
                float z2 = z + class_3532.method_15374(angle2) * baseRadius;

                buffer.method_22918(matrix, x1, y, z1).method_1336(cR, cG, cB, 0);
                buffer.method_22918(matrix, x1, y + heightRel, z1).method_1336(cR, cG, cB, 140);
                buffer.method_22918(matrix, x2, y + heightRel, z2).method_1336(cR, cG, cB, 140);
                buffer.method_22918(matrix, x2, y, z2).method_1336(cR, cG, cB, 0);
            }
        } else if (mode.is("Куб")) {
            // The centre sits at half the height and the half-height is heightRel × 0.5, so the
            // box spans y to y + heightRel. It turns at twice waveTime.
            drawRotatingBox(buffer, matrix, x, y + heightRel * 0.5f, z, baseRadius * 0.9f, heightRel * 0.5f, waveTime * 2.0f, cR, cG, cB, 160);
        }

        consumers.method_22993();
    }

    /**
     * Draws a flat band of 40 segments between r1 − rThickness and r1, fading from alpha 0 at the
     * inner edge to alpha at the outer edge. It returns early when alpha ≤ 0 or when the inner
     * radius would be zero or negative. Example: r1 0.51 with thickness 0.08 gives an inner radius
     * of 0.43.
     */
    private static void drawRing(class_4588 buffer, Matrix4f matrix, float cx, float cy, float cz, float r1, float rThickness, int cR, int cG, int cB, int alpha) {
        if (alpha <= 0 || r1 <= rThickness) return;

        int segments = 40;
        float rInner = r1 - rThickness;

        for (int i = 0; i < segments; i++) {
            float a1 = (float) i / segments * 6.2831855f;
            float a2 = (float) (i + 1) / segments * 6.2831855f;

            float cos1 = class_3532.method_15362(a1);
            float sin1 = class_3532.method_15374(a1);
            float cos2 = class_3532.method_15362(a2);
            float sin2 = class_3532.method_15374(a2);

            buffer.method_22918(matrix, cx + cos1 * rInner, cy, cz + sin1 * rInner).method_1336(cR, cG, cB, 0);
            buffer.method_22918(matrix, cx + cos1 * r1, cy, cz + sin1 * r1).method_1336(cR, cG, cB, alpha);
            buffer.method_22918(matrix, cx + cos2 * r1, cy, cz + sin2 * r1).method_1336(cR, cG, cB, alpha);
            buffer.method_22918(matrix, cx + cos2 * rInner, cy, cz + sin2 * rInner).method_1336(cR, cG, cB, 0);
        }
    }

    private static void drawRotatingBox(class_4588 buffer, Matrix4f matrix, float cX, float cY, float cZ, float w, float h, float rotation, int cR, int cG, int cB, int alpha) {
        float cos = class_3532.method_15362(rotation);
        float sin = class_3532.method_15374(rotation);

        // Indices 0–3 are the bottom corners and 4–7 are the top corners in the same order, which
        // the edge table below relies on.
        float[][] points = {
                {-w, -h, -w}, {w, -h, -w}, {w, -h, w}, {-w, -h, w},
                {-w, h, -w}, {w, h, -w}, {w, h, w}, {-w, h, w}
        };

        float[][] rotatedPoints = new float[8][3];
        for (int i = 0; i < 8; i++) {
            // Rotates each corner about the vertical axis through the centre; height is left
            // unchanged.
            rotatedPoints[i][0] = cX + points[i][0] * cos - points[i][2] * sin;
            rotatedPoints[i][1] = cY + points[i][1];
            rotatedPoints[i][2] = cZ + points[i][0] * sin + points[i][2] * cos;
        }

        // The twelve edges are the bottom loop, the top loop, and the four verticals joining
        // matching corners.
        int[][] edges = {
                {0, 1}, {1, 2}, {2, 3}, {3, 0},
                {4, 5}, {5, 6}, {6, 7}, {7, 4},
                {0, 4}, {1, 5}, {2, 6}, {3, 7}
        };

        for (int[] edge : edges) {
            float[] p1 = rotatedPoints[edge[0]];
            float[] p2 = rotatedPoints[edge[1]];

            // Each edge becomes a 0.03-wide strip fading to alpha 0: upward for the flat edges,
            // sideways along X for the vertical ones.
            float dy = p1[1] == p2[1] ? 0.03f : 0f;
            float dx = 0.03f - dy;
            buffer.method_22918(matrix, p1[0], p1[1], p1[2]).method_1336(cR, cG, cB, alpha);
            buffer.method_22918(matrix, p2[0], p2[1], p2[2]).method_1336(cR, cG, cB, alpha);
            buffer.method_22918(matrix, p2[0] + dx, p2[1] + dy, p2[2]).method_1336(cR, cG, cB, 0);
            buffer.method_22918(matrix, p1[0] + dx, p1[1] + dy, p1[2]).method_1336(cR, cG, cB, 0);
        }
    }
}
