package ru.peltaria.module.impl.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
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
import org.joml.Vector4d;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.other.Instance;
import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.font.Fonts;

@ModuleInfo(
        name = "ReachRings",
        desc = "Адаптивные 2-цветные кольца дистанции удара",
        category = Category.RENDER
)
@Environment(EnvType.CLIENT)
public class ReachRings extends Module {

    public ModeSetting mode = new ModeSetting(this, "Режим", "Вокруг цели", "Вокруг себя", "Оба");
    public SliderSetting maxDistance = new SliderSetting(this, "Дистанция", 4.5f, 2f, 8f, 0.1f);
    public SliderSetting reachDistance = new SliderSetting(this, "Дистанция удара", 3.0f, 2f, 6f, 0.1f);

    public BooleanSetting pulseAnimation = new BooleanSetting(this, "Пульсация", true);
    public ModeSetting ringStyle = new ModeSetting(
            this,
            "Стиль",
            "Двойное",
            "Кольцо",
            "Диск",
            "Градиент"
    );

    public ModeSetting colorMode = new ModeSetting(this, "Цвет", "Адаптивный", "Тема", "Свой");
    public ColorSetting inRangeColor = new ColorSetting(this, "Цвет в зоне", 0xFF22C55E)
            .setVisible(() -> colorMode.is("Свой"));
    public ColorSetting outRangeColor = new ColorSetting(this, "Цвет вне зоны", 0xFFF43F5E)
            .setVisible(() -> colorMode.is("Свой"));

    public SliderSetting heightOffset = new SliderSetting(this, "Высота", 0.08f, 0f, 2f, 0.02f);
    public BooleanSetting showText = new BooleanSetting(this, "Текст дистанции", true);

    private static final class_1921 REACH_LAYER = createReachLayer();
    private final class_9799 allocator = new class_9799(32768);

    // Pipeline without depth test, registered through the private registration method
    private static RenderPipeline createReachPipeline() {
        try {
            var field = class_10799.class.getDeclaredField("field_56860");
            field.setAccessible(true);
            var snippet = (RenderPipeline.Snippet) field.get(null);
            var builder = RenderPipeline
                    .builder(snippet)
                    .withLocation(class_2960.method_60655("client", "reach_rings_pipe"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withCull(false)
                    .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withBlend(BlendFunction.LIGHTNING);
            var method = class_10799.class.getDeclaredMethod("method_67887", RenderPipeline.class);
            method.setAccessible(true);
            return (RenderPipeline) method.invoke(null, builder.build());
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static class_1921 createReachLayer() {
        try {
            RenderPipeline pipeline = createReachPipeline();
            if (pipeline == null) return null;
            var params = class_12247.method_75927(pipeline)
                    .method_75929(32768)
                    .method_75938();
            var method = class_1921.class.getDeclaredMethod("method_75940", String.class, class_12247.class);
            method.setAccessible(true);
            return (class_1921) method.invoke(null, "reach_rings_layer", params);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static ReachRings get() {
        return Instance.get(ReachRings.class);
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        allocator.method_60809();
    }

    public class_1309 findTarget() {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;

        try {
            AttackAura aura = Instance.get(AttackAura.class);
            if (aura != null && aura.isEnabled() && AttackAura.target != null
                    && AttackAura.target.method_5805()) {
                return AttackAura.target;
            }
        } catch (Throwable ignored) {
        }

        if (mc.field_1765 != null
                && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            var hit = ((class_3966) mc.field_1765).method_17782();
            if (hit instanceof class_1309 le && hit != mc.field_1724 && le.method_5805()) {
                return le;
            }
        }

        class_1657 closest = null;
        double bestDistSq = (maxDistance.getValue().doubleValue() + 2) * (maxDistance.getValue().doubleValue() + 2);
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724 || !player.method_5805() || player.method_7325()) continue;
            if (player.method_5797() != null
                    && player.method_5797().getString().startsWith("Ghost_")) continue;
            double distSq = mc.field_1724.method_5858(player);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                closest = player;
            }
        }
        return closest;
    }

    private int[] getColors(boolean isInRange) {
        if (colorMode.is("Адаптивный")) {
            if (isInRange) return new int[]{0xFF22C55E, 0xFF06B6D4};
            return new int[]{0xFFF43F5E, 0xFFF59E0B};
        }
        if (colorMode.is("Тема")) {
            return new int[]{ThemeColor.getVisualColor(), ColorUtil.getClientColor1(1)};
        }
        int c = isInRange ? inRangeColor.getValue() : outRangeColor.getValue();
        return new int[]{c, c};
    }

    @EventHandler
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null || REACH_LAYER == null) return;

        class_1309 target = findTarget();
        boolean drawTarget = (mode.is("Вокруг цели") || mode.is("Оба")) && target != null;
        boolean drawSelf = mode.is("Вокруг себя") || mode.is("Оба");
        if (!drawTarget && !drawSelf) return;

        float tickDelta = event.getTickDelta();
        class_243 cameraPos = mc.field_1773.method_19418().method_71156();
        Matrix4f matrix = event.getMatrixStack().method_23760().method_23761();

        class_4597.class_4598 immediate = class_4597.method_22991(allocator);
        class_4588 consumer = immediate.method_73477(REACH_LAYER);

        float time = (System.currentTimeMillis() % 100000) / 1000.0f;
        float pulse = pulseAnimation.getValue() ? (float) Math.sin(time * 4.0f) * 0.05f : 0.0f;
        float yOffset = heightOffset.getValue();
        float baseRadius = reachDistance.getValue();

        if (drawTarget) {
            double tx = class_3532.method_16436(tickDelta, target.field_6038, target.method_23317());
            double ty = class_3532.method_16436(tickDelta, target.field_5971, target.method_23318());
            double tz = class_3532.method_16436(tickDelta, target.field_5989, target.method_23321());
            float rx = (float) (tx - cameraPos.field_1352);
            float ry = (float) (ty - cameraPos.field_1351) + yOffset;
            float rz = (float) (tz - cameraPos.field_1350);

            double dist = Math.sqrt(mc.field_1724.method_5858(target));
            boolean inRange = dist <= baseRadius;
            int[] colors = getColors(inRange);
            int c1 = colors[0];
            int c2 = colors[1];
            float scale = target.method_17681() * 0.85f;

            float r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
            float r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;

            if (ringStyle.is("Двойное")) {
                float r1o = scale + pulse;
                float r2o = scale * 1.45f + pulse * 1.5f;
                drawRing(consumer, matrix, rx, ry, rz, r1o, 0.07f, (int) r1, (int) g1, (int) b1, 230);
                drawRing(consumer, matrix, rx, ry + 0.02f, rz, r2o, 0.05f, (int) r2, (int) g2, (int) b2, 140);
            } else if (ringStyle.is("Кольцо")) {
                drawRing(consumer, matrix, rx, ry, rz, scale * 1.2f + pulse, 0.08f, (int) r1, (int) g1, (int) b1, 230);
            } else if (ringStyle.is("Диск")) {
                drawDisc(consumer, matrix, rx, ry, rz, scale + pulse, (int) r1, (int) g1, (int) b1, 75);
                drawRing(consumer, matrix, rx, ry + 0.01f, rz, scale + pulse, 0.08f, (int) r2, (int) g2, (int) b2, 230);
            } else if (ringStyle.is("Градиент")) {
                drawGradientRing(consumer, matrix, rx, ry, rz, scale * 1.25f + pulse, 0.08f, c1, c2, time * 2.5f, 230);
            }
        }

        if (drawSelf) {
            double px = class_3532.method_16436(tickDelta, mc.field_1724.field_6038, mc.field_1724.method_23317());
            double py = class_3532.method_16436(tickDelta, mc.field_1724.field_5971, mc.field_1724.method_23318());
            double pz = class_3532.method_16436(tickDelta, mc.field_1724.field_5989, mc.field_1724.method_23321());
            float rx = (float) (px - cameraPos.field_1352);
            float ry = (float) (py - cameraPos.field_1351) + yOffset;
            float rz = (float) (pz - cameraPos.field_1350);

            boolean inRange = false;
            if (target != null)
                inRange = Math.sqrt(mc.field_1724.method_5858(target)) <= baseRadius;
            int[] colors = getColors(inRange);
            int c1 = colors[0];
            int c2 = colors[1];

            float r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
            float r2 = (c2 >> 16) & 0xFF, g2 = (c2 >> 8) & 0xFF, b2 = c2 & 0xFF;

            float rRadius = baseRadius + (pulseAnimation.getValue() ? (float) Math.sin(time * 3.0f) * 0.05f : 0.0f);

            if (ringStyle.is("Градиент")) {
                drawGradientRing(consumer, matrix, rx, ry, rz, rRadius, 0.1f, c1, c2, time * 2.0f, inRange ? 230 : 160);
            } else if (ringStyle.is("Двойное")) {
                drawRing(consumer, matrix, rx, ry, rz, rRadius, 0.09f, (int) r1, (int) g1, (int) b1, inRange ? 240 : 180);
                drawRing(consumer, matrix, rx, ry + 0.02f, rz, maxDistance.getValue(), 0.05f, (int) r2, (int) g2, (int) b2, 90);
            } else if (ringStyle.is("Диск")) {
                drawDisc(consumer, matrix, rx, ry, rz, rRadius, (int) r1, (int) g1, (int) b1, inRange ? 50 : 25);
                drawRing(consumer, matrix, rx, ry + 0.01f, rz, rRadius, 0.09f, (int) r2, (int) g2, (int) b2, inRange ? 240 : 170);
            } else {
                drawRing(consumer, matrix, rx, ry, rz, rRadius, 0.09f, (int) r1, (int) g1, (int) b1, inRange ? 240 : 170);
            }
        }

        immediate.method_22993();
    }

    @EventHandler
    public void onDisplay(EventDisplay event) {
        if (!showText.getValue() || mc.field_1724 == null || mc.field_1687 == null) return;
        class_1309 target = findTarget();
        if (target == null) return;

        Vector4d projection = Projection.getVector4D(target, event.getPartialTicks());
        if (Projection.cantSee(projection)) return;

        double dist = Math.sqrt(mc.field_1724.method_5858(target));
        boolean inRange = dist <= reachDistance.getValue();
        String indicator = inRange ? "[HIT]" : "[OUT]";
        String text = String.format(Locale.US, "%.1fm %s", dist, indicator);
        int colorOut = inRange ? 0xFF22C55E : 0xFFF43F5E;

        float fontSize = 5.5f;
        float textWidth = Fonts.sf_medium.getWidth(text, fontSize);
        float centerX = ((float) projection.x + (float) projection.z) / 2.0f;
        float textX = centerX - (textWidth / 2.0f);
        float textY = (float) projection.y - 10;
        if (textY < 5) textY = (float) projection.w + 3;
        float pad = 3.5f;
        float boxW = textWidth + pad * 2;
        float boxH = 8.5f;
        int boxBg = ColorUtil.getColor(12, 12, 16, 215);
        Draw.rect(textX - pad, textY - 1.5f, boxW, boxH, boxBg, 2.5f);
        Draw.outline(textX - pad, textY - 1.5f, boxW, boxH, 0.8f, colorOut, 2.5f);
        Fonts.sf_medium.draw(text, textX, textY + 1f, fontSize, 0xFFFFFFFF);
    }

    private static void drawRing(class_4588 consumer, Matrix4f matrix,
                                 float cx, float cy, float cz, float radius, float width,
                                 int r, int g, int b, int alpha) {
        if (alpha <= 0 || radius <= width) return;

        int segments = 48;
        float innerR = Math.max(0, radius - width);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) i / segments * 6.2831855F;
            float a2 = (float) (i + 1) / segments * 6.2831855F;

            float cos1 = class_3532.method_15362(a1);
            float sin1 = class_3532.method_15374(a1);
            float cos2 = class_3532.method_15362(a2);
            float sin2 = class_3532.method_15374(a2);

            consumer.method_22918(matrix, cx + cos1 * innerR, cy, cz + sin1 * innerR)
                    .method_1336(r, g, b, 0);
            consumer.method_22918(matrix, cx + cos1 * radius, cy, cz + sin1 * radius)
                    .method_1336(r, g, b, alpha);
            consumer.method_22918(matrix, cx + cos2 * radius, cy, cz + sin2 * radius)
                    .method_1336(r, g, b, alpha);
            consumer.method_22918(matrix, cx + cos2 * innerR, cy, cz + sin2 * innerR)
                    .method_1336(r, g, b, 0);
        }
    }

    private static void drawGradientRing(class_4588 consumer, Matrix4f matrix,
                                         float cx, float cy, float cz, float radius, float width,
                                         int c1, int c2, float time, int baseAlpha) {
        if (baseAlpha <= 0 || radius <= width) return;

        int segments = 48;
        float innerR = Math.max(0, radius - width);

        for (int i = 0; i < segments; i++) {
            float a1 = (float) i / segments * 6.2831855F;
            float a2 = (float) (i + 1) / segments * 6.2831855F;

            float cos1 = class_3532.method_15362(a1);
            float sin1 = class_3532.method_15374(a1);
            float cos2 = class_3532.method_15362(a2);
            float sin2 = class_3532.method_15374(a2);

            float factor1 = (float) (Math.sin(a1 + time) * 0.5 + 0.5);
            float factor2 = (float) (Math.sin(a2 + time) * 0.5 + 0.5);

            int inner1 = ColorUtil.interpolateColor(c1, c2, factor1);
            int inner2 = ColorUtil.interpolateColor(c1, c2, factor2);

            int i1r = (inner1 >> 16) & 0xFF, i1g = (inner1 >> 8) & 0xFF, i1b = inner1 & 0xFF;
            int i2r = (inner2 >> 16) & 0xFF, i2g = (inner2 >> 8) & 0xFF, i2b = inner2 & 0xFF;

            consumer.method_22918(matrix, cx + cos1 * innerR, cy, cz + sin1 * innerR)
                    .method_1336(i1r, i1g, i1b, 0);
            consumer.method_22918(matrix, cx + cos1 * radius, cy, cz + sin1 * radius)
                    .method_1336(i1r, i1g, i1b, baseAlpha);
            consumer.method_22918(matrix, cx + cos2 * radius, cy, cz + sin2 * radius)
                    .method_1336(i2r, i2g, i2b, baseAlpha);
            consumer.method_22918(matrix, cx + cos2 * innerR, cy, cz + sin2 * innerR)
                    .method_1336(i2r, i2g, i2b, 0);
        }
    }

    private static void drawDisc(class_4588 consumer, Matrix4f matrix,
                                 float cx, float cy, float cz, float radius,
                                 int r, int g, int b, int alpha) {
        if (alpha <= 0 || radius <= 0.01f) return;

        int segments = 48;
        for (int i = 0; i < segments; i++) {
            float a1 = (float) i / segments * 6.2831855F;
            float a2 = (float) (i + 1) / segments * 6.2831855F;

            float cos1 = class_3532.method_15362(a1);
            float sin1 = class_3532.method_15374(a1);
            float cos2 = class_3532.method_15362(a2);
            float sin2 = class_3532.method_15374(a2);

            consumer.method_22918(matrix, cx, cy, cz).method_1336(r, g, b, alpha);
            consumer.method_22918(matrix, cx + cos1 * radius, cy, cz + sin1 * radius)
                    .method_1336(r, g, b, 0);
            consumer.method_22918(matrix, cx + cos2 * radius, cy, cz + sin2 * radius)
                    .method_1336(r, g, b, 0);
            consumer.method_22918(matrix, cx, cy, cz).method_1336(r, g, b, alpha);
        }
    }
}
