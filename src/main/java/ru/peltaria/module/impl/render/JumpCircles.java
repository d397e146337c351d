/*
 * Spawns expanding circles where players jump and draws them as fading flat rings or discs in the
 * world. The update handler detects a take-off: for the local player that is a ground-to-air
 * change with upward speed, and unless restricted it also checks other living players. Each
 * detected jump adds a position and timestamp to a shared list. The render handler removes circles
 * older than the configured duration, turns each remaining circle's age into an eased radius and a
 * quadratic fade, and emits quads through a render layer built once by reflection. If that layer
 * cannot be built, nothing is drawn, but spawning still runs.
 */
package ru.peltaria.module.impl.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;

import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.theme.ThemeColor;

@ModuleInfo(name = "JumpCircles", desc = "Эффект расходящихся кругов под ногами при прыжке", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class JumpCircles extends ru.peltaria.module.api.Module {

    public final ModeSetting mode = new ModeSetting(this, "Режим", "Волна", "Кольцо", "Двойное", "Диск");
    public final SliderSetting radius = new SliderSetting(this, "Радиус", 2.2f, 0.5f, 5.0f, 0.1f);
    public final SliderSetting duration = new SliderSetting(this, "Длительность", 1.1f, 0.3f, 3.0f, 0.1f);
    public final SliderSetting thickness = new SliderSetting(this, "Толщина", 0.16f, 0.05f, 0.5f, 0.01f);
    public final ModeSetting colorMode = new ModeSetting(this, "Цвет", "Тема", "Свой");
    public final ColorSetting customColor = new ColorSetting(this, "Свой цвет", 0xFF66EEFF);
    public final BooleanSetting onlySelf = new BooleanSetting(this, "Только для себя", false);

    // Builds the pipeline through reflection since the base snippet and registration method are not public
    private static RenderPipeline createCirclePipeline() {
        try {
            // The snippet is read from a static field, so get(null) needs no instance; any failure
            // here or in registration falls to the catch and yields null.
            Field snippetField = class_10799.class.getDeclaredField("field_56860");
            snippetField.setAccessible(true);
            RenderPipeline.Snippet circleSnippet = (RenderPipeline.Snippet) snippetField.get(null);

            // Depth testing without depth writes lets circles hide behind terrain while
            // overlapping translucent circles don't cut into each other; culling is off so the
            // flat quads show from above and below.
            RenderPipeline pipeline = RenderPipeline.builder(circleSnippet)
                    .withLocation(class_2960.method_60655("client", "jump_circle_pipe"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withCull(false)
                    .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withBlend(BlendFunction.LIGHTNING)
                    .build();

            // The built pipeline is passed through the static method_67887, and its return value
            // is used as the pipeline.
            Method registerMethod = class_10799.class.getDeclaredMethod("method_67887", RenderPipeline.class);
            registerMethod.setAccessible(true);
            return (RenderPipeline) registerMethod.invoke(null, pipeline);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static class_1921 createCircleLayer() {
        try {
            RenderPipeline pipeline = createCirclePipeline();
            // Returning null here leaves CIRCLE_LAYER null, which makes onRender3D skip all
            // drawing.
            if (pipeline == null) {
                return null;
            }

            class_12247 layerSetup = class_12247.method_75927(pipeline)
                    .method_75929(32768)
                    .method_75938();

            Method of = class_1921.class.getDeclaredMethod("method_75940", String.class, class_12247.class);
            of.setAccessible(true);
            return (class_1921) of.invoke(null, "jump_circle_layer", layerSetup);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Built once when the class initializes and shared by every instance.
     */
    private static final class_1921 CIRCLE_LAYER = createCircleLayer();

    /**
     * Reused every frame to back the immediate vertex batch in onRender3D.
     */
    private final class_9799 allocator = new class_9799(32768);
    /**
     * onUpdate appends to this list, and onRender3D prunes a circle once its age reaches the
     * duration.
     */
    private final List<CircleData> circles = new ArrayList<>();

    @Environment(EnvType.CLIENT)
    private static class CircleData {
        final double x;
        final double y;
        final double z;
        /**
         * Milliseconds from System.currentTimeMillis, compared against the current time in the
         * render pass.
         */
        final long spawnTime;

        CircleData(double x, double y, double z, long spawnTime) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.spawnTime = spawnTime;
        }
    }

    /**
     * Ground state from the previous tick; a change from true to false with upward speed marks a
     * jump. lastGroundY keeps the last height seen while grounded, so the circle sits at the
     * take-off level rather than the mid-air height.
     */
    private boolean wasOnGround = false;
    private double lastGroundY = 0.0;

    @Override
    public void onEnable() {
        // Seeding from the current player state stops a stale wasOnGround from an earlier session
        // from firing a circle on the first tick.
        circles.clear();
        if (mc.field_1724 != null) {
            wasOnGround = mc.field_1724.method_24828();
            lastGroundY = mc.field_1724.method_23318();
        }
        super.onEnable();
    }

    @Override
    public void onDisable() {
        circles.clear();
        super.onDisable();
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        // Clearing here drops circles that belong to a world that is no longer loaded.
        if (mc.field_1724 == null || mc.field_1687 == null) {
            circles.clear();
            return;
        }

        class_1657 player = mc.field_1724;
        boolean onGround = player.method_24828();
        double velY = player.method_18798().field_1351;

        // This gives one circle per take-off: it fires only on the tick after a grounded tick, and
        // wasOnGround then stays false until landing. Walking off a ledge gives negative vertical
        // speed, so it spawns nothing.
        if (onGround) {
            lastGroundY = player.method_23318();
        } else if (wasOnGround && velY > 0.05) {
            // The 0.025 lift keeps the flat circle just above the recorded ground height instead
            // of exactly on the block surface.
            spawnCircle(player.method_23317(), lastGroundY + 0.025, player.method_23321());
        }

        wasOnGround = onGround;

        if (!onlySelf.getValue()) {
            // Other players' ground state is not tracked between ticks, so a spawn is allowed on
            // any rising tick where field_6012 is a multiple of 8. A long rise can therefore
            // produce several circles, and these use the current height, not the ground height.
            for (class_1657 other : mc.field_1687.method_18456()) {
                if (other == mc.field_1724)
                    continue;
                if (!other.method_5805())
                    continue;

                boolean otherOnGround = other.method_24828();
                double otherVelY = other.method_18798().field_1351;
                if (!otherOnGround && otherVelY > 0.08 && other.field_6012 % 8 == 0) {
                    spawnCircle(other.method_23317(), other.method_23318() + 0.025, other.method_23321());
                }
            }
        }
    }

    private void spawnCircle(double x, double y, double z) {
        circles.add(new CircleData(x, y, z, System.currentTimeMillis()));
    }

    private int resolveColor() {
        // Only the RGB channels are used later; alpha comes from the per-ring fade.
        if (colorMode.is("Тема")) {
            return ThemeColor.getVisualColor();
        }
        return customColor.getValue();
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        if (CIRCLE_LAYER == null || circles.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();
        // Example: a duration of 1.1 gives a life of 1100 ms.
        long life = (long) (duration.getValue() * 1000f);
        float rad = radius.getValue();
        float lineW = thickness.getValue();

        int color = resolveColor();
        // With 0xFF66EEFF this yields r 102, g 238 and b 255; the top byte is discarded.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        Matrix4f matrix4f = event.getMatrixStack().method_23760().method_23761();
        class_243 camPos = mc.field_1773.method_19418().method_71156();

        // Expired circles are removed first so the list doesn't grow without bound, and a list
        // that is now empty returns before a batch is opened.
        Iterator<CircleData> iterator = circles.iterator();
        while (iterator.hasNext()) {
            CircleData circle = iterator.next();
            float progress = (float) (now - circle.spawnTime) / (float) life;
            if (progress >= 1f) {
                iterator.remove();
            }
        }

        if (circles.isEmpty()) {
            return;
        }

        class_4597.class_4598 immediate = class_4597.method_22991(allocator);
        class_4588 consumer = immediate.method_73477(CIRCLE_LAYER);

        for (CircleData circle : circles) {
            float progress = (float) (now - circle.spawnTime) / (float) life;
            // progress is below zero if the clock reads earlier than a spawn time; such circles
            // are skipped but kept.
            if (progress < 0f || progress >= 1f) {
                continue;
            }

            // Subtracting the camera position in double before casting to float keeps precision at
            // large world coordinates; the matrix then works in camera-relative space.
            float relX = (float) (circle.x - camPos.field_1352);
            float relY = (float) (circle.y - camPos.field_1351);
            float relZ = (float) (circle.z - camPos.field_1350);

            // Example: at 550 ms of 1100, progress is 0.5, eased is 0.875 and fade is 0.25, so
            // Ring mode draws radius 2.2*0.875=1.925 at alpha 50.
            float eased = smoothEaseOut(progress);
            float fade = (1f - progress) * (1f - progress);

            if (mode.is("Кольцо")) {
                float currentRadius = rad * eased;
                drawRing(consumer, matrix4f, relX, relY, relZ, currentRadius, lineW, r, g, b, (int) (200f * fade));
            } else if (mode.is("Волна")) {
                for (int i = 0; i < 3; i++) {
                    // Each extra ring runs 0.16 ahead in phase and wraps with %1. Example: at
                    // progress 0.9, ring 1 gets p=0.06 and restarts small, but the overall fade of
                    // 0.01 keeps that wrapped ring nearly invisible.
                    float p = (progress + i * 0.16f) % 1f;
                    float ringRadius = rad * smoothEaseOut(p);
                    float w = lineW * (1f - p * 0.3f);
                    int alpha = (int) (130f * ((1f - p) * fade));
                    drawRing(consumer, matrix4f, relX, relY, relZ, ringRadius, w, r, g, b, alpha);
                }
            } else if (mode.is("Двойное")) {
                float outer = rad * eased;
                float inner = rad * 0.55f * eased;
                drawRing(consumer, matrix4f, relX, relY, relZ, outer, lineW, r, g, b, (int) (190f * fade));
                drawRing(consumer, matrix4f, relX, relY, relZ, inner, lineW * 0.7f, r, g, b, (int) (140f * fade));
            } else if (mode.is("Диск")) {
                float currentRadius = rad * eased;
                drawDisc(consumer, matrix4f, relX, relY, relZ, currentRadius, r, g, b, (int) (120f * fade));
                drawRing(consumer, matrix4f, relX, relY, relZ, currentRadius, lineW * 1.2f, r, g, b, (int) (220f * fade));
            }
        }

        // Called once after every circle has been queued into the single consumer, which ends the
        // batch opened above.
        immediate.method_22993();
    }

    // Ring as quads fading from transparent inner edge to opaque outer edge
    private static void drawRing(class_4588 consumer, Matrix4f matrix4f, float cx, float cy, float cz, float radius, float lineWidth, int r, int g, int b, int alpha) {
        // Skips rings that would be invisible or collapse to a point, including an alpha truncated
        // to 0 near the end of the fade.
        if (alpha <= 0 || radius <= 0.01f) {
            return;
        }
        // 48 segments of 7.5 degrees each; 6.2831855 is 2π as a float.
        int segments = 48;
        // Clamped at zero so a line wider than the radius fills to the centre instead of crossing
        // over it.
        float innerHalf = Math.max(0f, radius - lineWidth);

        for (int i = 0; i < segments; i++) {
            float a1 = ((float) i / segments) * 6.2831855f;
            float a2 = ((float) (i + 1) / segments) * 6.2831855f;
            float c1 = class_3532.method_15362(a1);
            float s1 = class_3532.method_15374(a1);
            float c2 = class_3532.method_15362(a2);
            float s2 = class_3532.method_15374(a2);

            // Each segment emits inner, outer, outer, inner, forming one quad. Example: radius
            // 1.925 with width 0.16 puts the inner edge at 1.765.
            consumer.method_22918(matrix4f, cx + c1 * innerHalf, cy, cz + s1 * innerHalf).method_1336(r, g, b, 0);
            consumer.method_22918(matrix4f, cx + c1 * radius, cy, cz + s1 * radius).method_1336(r, g, b, alpha);
            consumer.method_22918(matrix4f, cx + c2 * radius, cy, cz + s2 * radius).method_1336(r, g, b, alpha);
            consumer.method_22918(matrix4f, cx + c2 * innerHalf, cy, cz + s2 * innerHalf).method_1336(r, g, b, 0);
        }
    }

    // Filled disc as degenerate quads, opaque at the centre and transparent at the edge
    private static void drawDisc(class_4588 consumer, Matrix4f matrix4f, float cx, float cy, float cz, float radius, int r, int g, int b, int alpha) {
        if (alpha <= 0 || radius <= 0.01f) {
            return;
        }
        int segments = 48;
        for (int i = 0; i < segments; i++) {
            float a1 = ((float) i / segments) * 6.2831855f;
            float a2 = ((float) (i + 1) / segments) * 6.2831855f;
            float c1 = class_3532.method_15362(a1);
            float s1 = class_3532.method_15374(a1);
            float c2 = class_3532.method_15362(a2);
            float s2 = class_3532.method_15374(a2);

            // The centre is both the first and the fourth vertex, so each quad becomes a triangle
            // from the centre to two rim points.
            consumer.method_22918(matrix4f, cx, cy, cz).method_1336(r, g, b, alpha);
            consumer.method_22918(matrix4f, cx + c1 * radius, cy, cz + s1 * radius).method_1336(r, g, b, 0);
            consumer.method_22918(matrix4f, cx + c2 * radius, cy, cz + s2 * radius).method_1336(r, g, b, 0);
            consumer.method_22918(matrix4f, cx, cy, cz).method_1336(r, g, b, alpha);
        }
    }

    /**
     * Cubic ease-out: the radius grows quickly at first and slows near the end. Example: t=0.5
     * gives 1-0.125=0.875. The clamp keeps the result between 0 and 1 for any input.
     */
    private static float smoothEaseOut(float t) {
        float clamped = class_3532.method_15363(t, 0f, 1f);
        float inverse = 1f - clamped;
        return 1f - inverse * inverse * inverse;
    }
}
