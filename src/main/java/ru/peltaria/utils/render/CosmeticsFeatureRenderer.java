/*
 * Draws client-side 3D cosmetics on a player model: wings, a cape that bends with motion, a
 * companion figure and a head accessory. method_4199 reads the Cosmetics module's settings on each
 * call and returns early if the module is off, the player is absent or the camera-mode check is
 * true. Otherwise it fastens each enabled item to the model's body or head part and builds it from
 * drawBox, drawThickBone and drawCleanQuad, all of which end in drawCleanTriangle's three vertex
 * writes. Every item goes into one vertex consumer taken from COSMETICS_LAYER, and that consumer
 * is flushed once at the end of the call. Animation phases come from milliseconds since
 * START_TIME, scaled by a speed that rises while moving or gliding.
 */
package ru.peltaria.utils.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_10799;
import net.minecraft.class_11659;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

import ru.peltaria.module.impl.render.Cosmetics;
import ru.peltaria.utils.colors.ColorUtil;

@Environment(EnvType.CLIENT)
public class CosmeticsFeatureRenderer extends class_3887<class_10055, class_591> {

    /**
     * Captured once when the class loads, so animation phases keep running from call to call
     * instead of restarting every frame.
     */
    private static final long START_TIME = System.currentTimeMillis();

    public CosmeticsFeatureRenderer(class_3883<class_10055, class_591> context) {
        super(context);
    }

    // Пайплайн для 3D-моделей косметики (позиция + цвет)
    public static final RenderPipeline COSMETICS_PIPELINE = class_10799.method_67887(
            RenderPipeline.builder(class_10799.field_60125)
                    .withLocation("pipeline/cosmetics_3d_highpoly")
                    .withVertexShader("core/position_color")
                    .withFragmentShader("core/position_color")
                    .withBlend(BlendFunction.TRANSLUCENT)
                    .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
                    .withDepthWrite(true)
                    .withCull(false) // Без отсечения граней
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27379)
                    .build()
    );

    /**
     * Built from COSMETICS_PIPELINE, so it must stay declared below it: static initialisers run in
     * declaration order, and a simple-name forward reference here would not compile.
     */
    public static final class_1921 COSMETICS_LAYER = class_1921.method_75940(
            "cosmetics_3d_highpoly",
            class_12247.method_75927(COSMETICS_PIPELINE)
                    .method_75937()
                    .method_75929(65536)
                    .method_75938()
    );

    /**
     * Per-call entry point. After the guards, one consumer is shared by four independent stages
     * (wings, cape, companion, head accessory), and each stage wraps its transforms in its own
     * matched stack pair. Every stage draws from the same time value and colour, so parts stay in
     * step. The buffered geometry is submitted only at the very end, so a new stage must be added
     * before that final call.
     */
    @Override
    public void method_4199(class_4587 matrixStack, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        class_310 mc = class_310.method_1551();
        Cosmetics cosmetics = Cosmetics.getInstance();

        // Проверка на включенность модуля
        if (cosmetics == null || !cosmetics.isEnabled()) return;
        // The speed and gliding reads below, and the cape code, dereference this player, so a
        // missing player ends the call here.
        if (mc.field_1724 == null) return;
        // All early returns happen before the consumer is fetched, so skipping a frame leaves no
        // half-built geometry queued.
        if (mc.field_1690.method_31044().method_31034()) return; // Проверка режима камеры

        // The buffer source is kept in a local so the same object that hands out the consumer can
        // also be flushed at the end of the method.
        class_4597.class_4598 immediate = mc.method_22940().method_23000();
        // One consumer for every item: all shapes share COSMETICS_LAYER's pipeline, so they batch
        // together.
        class_4588 consumer = immediate.method_73477(COSMETICS_LAYER);
        // The time is read once per call so that all parts animate from the same timestamp. It
        // counts from START_TIME: epoch milliseconds are too large for the float maths below.
        long time = System.currentTimeMillis() - START_TIME;

        float speedMultiplier = cosmetics.animSpeed.getValue();
        int baseColor = getCosmeticColor(cosmetics);

        // The same velocity value that the cape treats as horizontal speed; for example, 0.05
        // counts as moving and 0.03 does not.
        boolean isMoving = mc.field_1724.method_18798().method_37267() > 0.04;
        boolean isGliding = mc.field_1724.method_6128();

        // Запускаем динамическую физику
        float dynamicSpeed = speedMultiplier;
        // Gliding wins over moving: with animSpeed 1.0, gliding gives 1.8, walking gives 1.4 and
        // standing stays 1.0. With dynamicPhysics off, the speed is always the raw animSpeed.
        if (cosmetics.dynamicPhysics.getValue()) {
            if (isGliding) dynamicSpeed *= 1.8f;
            else if (isMoving) dynamicSpeed *= 1.4f;
        }

        // =========================================================================
        // ЭТАП 1: РЕНДЕРИНГ ВЫСОКОПОЛИГОНАЛЬНЫХ КРЫЛЬЕВ (HIGH-POLY MESHES)
        // =========================================================================
        String wingsMode = cosmetics.wingsType.getValue();
        // Compared against the setting's "off" label. Any other label enters the stage, and
        // renderSpecificWing then picks a shape by substring, falling back to its plain
        // two-triangle wing.
        if (!wingsMode.equals("Выключены")) {
            matrixStack.method_22903();
            // Applying the body part's transform first makes the wings follow the torso's rotation
            // rather than the player's root.
            this.method_17165().field_3391.method_22703(matrixStack); // Строго к туловищу

            // Быстрый, виртуозный взмах крыльев
            float flap = class_3532.method_15374(time * 0.005f * dynamicSpeed) * 26.0f;
            // Gliding swaps the ±26° swing for a faster, narrower one held back at -30°..-6°. For
            // example, at time 157 ms and speed 1, sin(1.57)≈1, so flap≈-6.
            if (isGliding) {
                // В полете амплитуда крыльев меньше
                flap = class_3532.method_15374(time * 0.01f * dynamicSpeed) * 12.0f - 18.0f;
            }

            float scale = cosmetics.wingScale.getValue();
            // The translation comes before the scale, so this back offset is not scaled, while the
            // per-wing offsets applied after it are: at scale 2, the ±0.06 shift becomes ±0.12.
            matrixStack.method_46416(0.0f, -0.10f, -0.15f); // Спина
            // Uniform scale, so the shape's proportions are kept; the wing geometry below is drawn
            // in these scaled units.
            matrixStack.method_22905(scale, scale, scale);

            // РИСУЕМ ЛЕВОЕ КРЫЛО (Сдвинуто левее)
            matrixStack.method_22903();
            matrixStack.method_46416(-0.06f, 0.0f, 0.0f); // Смещение центра крыла влево
            // The left wing turns by -20-flap and the right one by 20+flap, so the two wings open
            // and close as mirror images. The roll angles (-4 and 4) are mirrored the same way.
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(-20.0f - flap)); // Взмах
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(-6.0f));
            matrixStack.method_22907(class_7833.field_40718.rotationDegrees(-4.0f));
            renderSpecificWing(consumer, matrixStack.method_23760().method_23761(), baseColor, wingsMode, false, flap);
            // This inner pop returns to the scaled back frame, so the right wing starts from the
            // same origin as the left one did.
            matrixStack.method_22909();

            // РИСУЕМ ПРАВОЕ КРЫЛО (Сдвинуто правее)
            matrixStack.method_22903();
            matrixStack.method_46416(0.06f, 0.0f, 0.0f); // Смещение центра крыла вправо
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(20.0f + flap)); // Зеркально взмахивает
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(-6.0f));
            matrixStack.method_22907(class_7833.field_40718.rotationDegrees(4.0f));
            // mirror=true makes renderSpecificWing negate every x coordinate, so the right wing's
            // geometry is a reflection rather than a copy.
            renderSpecificWing(consumer, matrixStack.method_23760().method_23761(), baseColor, wingsMode, true, flap);
            matrixStack.method_22909();

            // Closes the stage's outer push, so the cape stage starts from the unmodified model
            // matrix.
            matrixStack.method_22909();
        }

        // =========================================================================
        // ЭТАП 2: РЕНДЕРИНГ ФИЗИЧЕСКИХ ПЛАЩЕЙ (REALISTIC PHYSICS CAPES)
        // =========================================================================
        String capeMode = cosmetics.capeType.getValue();
        // Compared against its own "off" label; the mode string is passed on, and
        // getCapeSegmentColor uses it to choose a palette.
        if (!capeMode.equals("Выключен")) {
            matrixStack.method_22903();
            this.method_17165().field_3391.method_22703(matrixStack); // Строго к спине
            // renderPhysicsCape does its own push and pop as well, so its back offset does not
            // leak into the companion stage.
            renderPhysicsCape(matrixStack, consumer, capeMode, baseColor, time, mc);
            matrixStack.method_22909();
        }

        // =========================================================================
        // ЭТАП 3: РЕНДЕРИНГ ФАНТАЗИЙНЫХ КОМПАНЬОНОВ (FANTASY COMPANIONS)
        // =========================================================================
        String petMode = cosmetics.companion.getValue();
        if (!petMode.equals("Выключен")) {
            matrixStack.method_22903();
            this.method_17165().field_3391.method_22703(matrixStack);

            // Bob and sway use different frequencies (0.0035 and 0.0025) and different amplitudes
            // (0.04 and 0.02), so the companion traces a loop instead of a straight line.
            float petBob = class_3532.method_15374(time * 0.0035f * dynamicSpeed) * 0.04f;
            float petSway = class_3532.method_15362(time * 0.0025f * dynamicSpeed) * 0.02f;
            // The tilt is 0° at rest and 8° while moving; gliding overrides both with 30°.
            float pitchTilt = isMoving ? 8.0f : 0.0f;
            if (isGliding) pitchTilt = 30.0f; // Принимает позу полета

            // Перемещаем компаньона плавно рядом с игроком
            matrixStack.method_46416(0.42f + petSway, -0.62f + petBob, -0.05f);
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(pitchTilt));

            // An unknown label matches no case and draws nothing, though the stack is still pushed
            // and popped. The drone and the crystal ignore dynamicSpeed.
            switch (petMode) {
                case "Крылатый Дракончик" -> render3DBabyDragon(matrixStack, consumer, baseColor, time, dynamicSpeed);
                case "Огненный Феникс" -> render3DSunPhoenix(matrixStack, consumer, baseColor, time, dynamicSpeed);
                case "Астральная Фея" -> render3DAstralFairy(matrixStack, consumer, baseColor, time, dynamicSpeed);
                case "Боевой Кибер-Дрон" -> render3DCyberDrone(matrixStack, consumer, baseColor, time);
                case "Священная Кицунэ" -> render3DKitsuneFox(matrixStack, consumer, baseColor, time, dynamicSpeed);
                case "Парящий Кристалл" -> renderFloatingCrystal(matrixStack, consumer, baseColor, time);
            }
            matrixStack.method_22909();
        }

        // =========================================================================
        // ЭТАП 4: РЕНДЕРИНГ ГОЛОВНЫХ АКСЕССУАРОВ (HEAD ACCESSORIES)
        // =========================================================================
        String headAcc = cosmetics.headAccessory.getValue();
        // Head items fasten to the head part instead of the body, so they turn with the head.
        if (!headAcc.equals("Выключено")) {
            matrixStack.method_22903();
            this.method_17165().field_3398.method_22703(matrixStack); // Строго к голове

            // Each case pushes and pops its own offset, inside the stage's outer pair, so every
            // accessory starts from the bare head transform.
            switch (headAcc) {
                case "Двойной Нимб" -> {
                    matrixStack.method_22903();
                    // Only the halo bobs: ±0.04 on a wall-clock-based cycle that is not affected
                    // by dynamicSpeed.
                    float bobbing = class_3532.method_15374(time * 0.003f) * 0.04f;
                    matrixStack.method_46416(0.0f, -0.68f + bobbing, 0.0f);
                    // The fixed 16° tilt makes the halo's two rings lean rather than lie flat on
                    // the head.
                    matrixStack.method_22907(class_7833.field_40714.rotationDegrees(16.0f));
                    renderDualRingHalo(matrixStack, consumer, baseColor, time);
                    matrixStack.method_22909();
                }
                case "Кошачьи Ушки" -> {
                    matrixStack.method_22903();
                    matrixStack.method_46416(0.0f, -0.55f, 0.0f);
                    renderCatEars(matrixStack, consumer, baseColor, time);
                    matrixStack.method_22909();
                }
                case "Рожки Демона" -> {
                    matrixStack.method_22903();
                    matrixStack.method_46416(0.0f, -0.52f, 0.0f);
                    renderDevilHorns(matrixStack, consumer, baseColor);
                    matrixStack.method_22909();
                }
                case "Корона Монарха" -> {
                    matrixStack.method_22903();
                    matrixStack.method_46416(0.0f, -0.60f, 0.0f);
                    // The crown takes no colour argument; its palette is fixed inside
                    // renderRoyalCrown.
                    renderRoyalCrown(matrixStack, consumer);
                    matrixStack.method_22909();
                }
            }
            matrixStack.method_22909();
        }

        // Called once, after all four stages, so every vertex queued on the shared consumer during
        // this call is submitted together.
        immediate.method_22993();
    }

    /**
     * Визуализация 3D Плаща, который реагирует на скорость игрока,
     * падение и полёт на элитрах.
     */
    private void renderPhysicsCape(class_4587 stack, class_4588 consumer, String mode, int baseColor, long time, class_310 mc) {
        // Balanced by the pop at the method's end; the caller has already applied the body
        // transform.
        stack.method_22903();
        stack.method_46416(0.0f, -0.05f, 0.14f); // Плащ строго к спине

        // The x-z horizontal part of velocity drives both the backward tilt and the size of the
        // ripple, while the y part adds the falling effect.
        double horizSpeed = mc.field_1724.method_18798().method_37267();
        double vertSpeed = mc.field_1724.method_18798().field_1351;

        // Физическое выгибание мантии назад/вперед
        float baseBackTilt = (float) Math.min(75.0, horizSpeed * 120.0 + 8.0);
        // Gliding pins the tilt at 85°, whatever the horizontal speed.
        if (mc.field_1724.method_6128()) baseBackTilt = 85.0f;
        // The fall boost stacks on top of the glide or walking tilt. For example, speed 0.2 gives
        // min(75, 0.2·120+8)=32; with vertSpeed -0.5, that becomes min(88, 32+17.5)=49.5.
        if (vertSpeed < -0.1) baseBackTilt = (float) Math.min(88.0, baseBackTilt + Math.abs(vertSpeed) * 35.0);

        // 14 segments of 0.082 give a chain of about 1.15 units, measured along the fabric.
        int segments = 14;
        float segmentLength = 0.082f;
        float capeWidth = 0.46f;
        float hw = capeWidth / 2.0f;

        // The chain starts at the shifted origin, and each segment starts where the previous one
        // ended, so the cape stays connected whatever its angles are.
        float currY = 0.0f;
        float currZ = 0.0f;

        for (int i = 0; i < segments; i++) {
            // tNorm runs from 0 to 13/14. It sets how far down the cape this segment's top edge
            // sits, for both bend and colour.
            float tNorm = (float) i / segments;

            // Колебание ткани
            float wavePhase = time * 0.007f - (i * 0.45f);
            // Each lower segment lags 0.45 rad in phase, so the ripple travels down the cape. The
            // amplitude is 4° at rest and grows with speed: 4+0.2·22=8.4° at speed 0.2.
            float segmentWaveAngle = class_3532.method_15374(wavePhase) * (4.0f + (float) horizSpeed * 22.0f);

            // The top segment gets 30% of the base tilt and the bottom nearly all of it, so the
            // cape curls more toward its hem. For example, base 32 at i=7 gives 32·0.65=20.8° plus
            // the wave.
            float totalSegAngle = baseBackTilt * (0.3f + 0.7f * tNorm) + segmentWaveAngle;
            float rad = (float) Math.toRadians(totalSegAngle);

            // Angle 0 advances purely along y and 90° purely along z. Summing the steps turns the
            // per-segment angles into a curved chain.
            float nextY = currY + class_3532.method_15362(rad) * segmentLength;
            float nextZ = currZ + class_3532.method_15374(rad) * segmentLength;

            // The bottom colour is taken at (i+1)/segments, the next segment's top, so colours
            // match across every seam.
            int colTop = getCapeSegmentColor(mode, baseColor, tNorm, time);
            int colBot = getCapeSegmentColor(mode, baseColor, (float) (i + 1) / segments, time);

            // Края плаща с неоновой обводкой
            int neonBorder = ColorUtil.replAlpha(ColorUtil.interpolateColor(colTop, 0xFFFFFFFF, 0.4f), 255);

            // The stack is not changed inside the loop, so this matrix is the same for every
            // segment; it is simply re-read each time.
            Matrix4f mat = stack.method_23760().method_23761();

            // Рисуем 3D полигон ткани (double-sided внутри CleanQuad)
            drawCleanQuad(
                    consumer, mat,
                    -hw, currY, currZ,
                    hw, currY, currZ,
                    hw, nextY, nextZ,
                    -hw, nextY, nextZ,
                    colTop, colTop, colBot, colBot
            );

            // Светящаяся кромка мантии
            float borderThick = 0.015f;
            // A 0.015-wide strip on the left edge, lying in the same plane as the fabric quad, in
            // the bright border colour.
            drawCleanQuad(
                    consumer, mat,
                    -hw, currY, currZ, -hw + borderThick, currY, currZ,
                    -hw + borderThick, nextY, nextZ, -hw, nextY, nextZ,
                    neonBorder, neonBorder, neonBorder, neonBorder
            );
            drawCleanQuad(
                    consumer, mat,
                    hw - borderThick, currY, currZ, hw, currY, currZ,
                    hw, nextY, nextZ, hw - borderThick, nextY, nextZ,
                    neonBorder, neonBorder, neonBorder, neonBorder
            );

            // Carrying the end point forward is what keeps the segments joined; dropping it would
            // restart every segment at the origin.
            currY = nextY;
            currZ = nextZ;
        }

        // Светящийся нижний край плаща
        int edgeColor = getCapeSegmentColor(mode, baseColor, 1.0f, time);
        // Blended further toward white (0.6) than the side borders (0.4), so the hem reads
        // brighter.
        int brightEdge = ColorUtil.replAlpha(ColorUtil.interpolateColor(edgeColor, 0xFFFFFFFF, 0.6f), 255);

        Matrix4f mat = stack.method_23760().method_23761();
        // The hem strip is 0.02 tall, ends at the chain's final end point and keeps the last z, so
        // it hangs straight off the last segment.
        drawCleanQuad(
                consumer, mat,
                -hw, currY - 0.02f, currZ, hw, currY - 0.02f, currZ,
                hw, currY, currZ, -hw, currY, currZ,
                brightEdge, brightEdge, brightEdge, brightEdge
        );

        // Restores the caller's body-attached matrix.
        stack.method_22909();
    }

    /**
     * t is the position along the cape from 0 (top) to 1 (hem); the edge call passes exactly 1.
     * Unmatched modes use the default gradient from baseColor to a dark tone.
     */
    private int getCapeSegmentColor(String mode, int baseColor, float t, long time) {
        // wave is shifted into 0..1, so the weighted blends below keep their factors within 0..1.
        // For example, neon at t=0.5 with wave=0.5 gets 0.3+0.2=0.5.
        float wave = (float) Math.sin(time * 0.003f + t * 4.0f) * 0.5f + 0.5f;
        return switch (mode) {
            case "Космический Неон" -> ColorUtil.interpolateColor(0xFF0D0826, 0xFF00F0FF, t * 0.6f + wave * 0.4f);
            case "Багровый Шторм" -> ColorUtil.interpolateColor(0xFF8A0303, 0xFFFF3366, t * 0.7f + wave * 0.3f);
            case "Волна Halal" -> ColorUtil.interpolateColor(baseColor, 0xFF181A20, t * 0.8f);
            // The hue drifts with time and shifts by half a turn from top to hem; `% 1.0f` wraps
            // it, and HSBtoRGB returns an opaque colour.
            case "Хроматик" -> Color.HSBtoRGB((time * 0.0003f + t * 0.5f) % 1.0f, 0.85f, 0.95f);
            case "Аметистовый Поток" -> ColorUtil.interpolateColor(0xFF4A0E4E, 0xFFE040FB, t * 0.7f + wave * 0.3f);
            // Here the blend factor is t alone, so the hem ends fully at the dark tone and the top
            // starts at baseColor.
            default -> ColorUtil.interpolateColor(baseColor, 0xFF0E1015, t);
        };
    }

    // ===========================================================================
    // [ГРУППА 1] 3D МОДЕЛИ ПИТОМЦЕВ
    // ===========================================================================

    /**
     * 1. Крылатый Дракончик
     * Объёмное туловище, машущие крылья и анимированный хвост.
     */
    private void render3DBabyDragon(class_4587 stack, class_4588 consumer, int color, long time, float speed) {
        // Balanced by the final pop. mat captures the companion frame set by the caller before any
        // of the body parts move it.
        stack.method_22903();
        Matrix4f mat = stack.method_23760().method_23761();
        int skinCol = ColorUtil.replAlpha(color, 255);
        int bellyCol = ColorUtil.replAlpha(ColorUtil.interpolateColor(color, 0xFFFFFFFF, 0.45f), 255);
        int hornCol = 0xFFFFD700;
        int eyeCol = 0xFF00FFFF;

        // The wings swing ±32° at 0.008 per ms times speed, faster than the tail's 0.005, so the
        // two motions do not move in step.
        float wingFlap = class_3532.method_15374(time * 0.008f * speed) * 32.0f;

        // Туловище
        drawBox(consumer, mat, -0.06f, -0.06f, -0.08f, 0.06f, 0.06f, 0.08f, skinCol, skinCol, bellyCol);

        stack.method_22903();
        // The head box spans z 0..0.09 from this shifted origin, so it sits in front of the body's
        // 0.08 front face.
        stack.method_46416(0.0f, -0.08f, 0.09f); // Голова
        Matrix4f headMat = stack.method_23760().method_23761();
        drawBox(consumer, headMat, -0.05f, -0.05f, 0.0f, 0.05f, 0.05f, 0.09f, skinCol, skinCol, skinCol);

        // Рожки
        drawCleanTriangle(consumer, headMat, -0.03f, -0.05f, 0.03f, -0.05f, -0.05f, 0.05f, -0.05f, -0.12f, 0.01f, hornCol, hornCol, 0xFFFFFFFF);
        drawCleanTriangle(consumer, headMat, 0.03f, -0.05f, 0.03f, 0.05f, -0.05f, 0.05f, 0.05f, -0.12f, 0.01f, hornCol, hornCol, 0xFFFFFFFF);

        // Глаза
        drawCleanQuad(consumer, headMat, -0.051f, -0.02f, 0.06f, -0.051f, 0.01f, 0.06f, -0.051f, 0.01f, 0.08f, -0.051f, -0.02f, 0.08f, eyeCol, eyeCol, eyeCol, eyeCol);
        // The eyes sit at x=±0.051, 0.001 outside the head's side faces at ±0.05, so they do not
        // share a plane with them.
        drawCleanQuad(consumer, headMat, 0.051f, -0.02f, 0.06f, 0.051f, 0.01f, 0.06f, 0.051f, 0.01f, 0.08f, 0.051f, -0.02f, 0.08f, eyeCol, eyeCol, eyeCol, eyeCol);
        stack.method_22909();

        // ЛЕВОЕ КРЫЛО
        stack.method_22903();
        stack.method_46416(-0.06f, -0.02f, 0.0f);
        // The left wing rotates by -wingFlap and the right by +wingFlap about the same axis, so
        // they flap as a mirrored pair.
        stack.method_22907(class_7833.field_40718.rotationDegrees(-wingFlap));
        Matrix4f lWingMat = stack.method_23760().method_23761();
        // Перепонка из двух треугольников
        drawCleanTriangle(consumer, lWingMat, 0.0f, 0.0f, 0.0f, -0.16f, -0.1f, -0.02f, -0.12f, 0.05f, -0.01f, skinCol, bellyCol, skinCol);
        // Shares the edge from (-0.16,-0.1) to (-0.12,0.05) with the previous triangle, so the
        // membrane has no gap.
        drawCleanTriangle(consumer, lWingMat, -0.16f, -0.1f, -0.02f, -0.24f, -0.04f, -0.03f, -0.12f, 0.05f, -0.01f, bellyCol, skinCol, bellyCol);
        stack.method_22909();

        // ПРАВОЕ КРЫЛО
        stack.method_22903();
        stack.method_46416(0.06f, -0.02f, 0.0f);
        stack.method_22907(class_7833.field_40718.rotationDegrees(wingFlap));
        Matrix4f rWingMat = stack.method_23760().method_23761();
        drawCleanTriangle(consumer, rWingMat, 0.0f, 0.0f, 0.0f, 0.16f, -0.1f, -0.02f, 0.12f, 0.05f, -0.01f, skinCol, bellyCol, skinCol);
        drawCleanTriangle(consumer, rWingMat, 0.16f, -0.1f, -0.02f, 0.24f, -0.04f, -0.03f, 0.12f, 0.05f, -0.01f, bellyCol, skinCol, bellyCol);
        stack.method_22909();

        // ЖИВОЙ ХВОСТ С ПЕРОМ
        float tailSway = class_3532.method_15374(time * 0.005f * speed) * 12.0f;
        stack.method_22903();
        // Moves the tail pivot to the back of the body box, whose rear face is at z=-0.08.
        stack.method_46416(0.0f, 0.02f, -0.08f);
        stack.method_22907(class_7833.field_40716.rotationDegrees(tailSway));
        Matrix4f tMat = stack.method_23760().method_23761();
        // The bone runs from the pivot to (0,0.04,-0.14), and the tip triangle starts at that same
        // point, so the tip stays attached while the tail sways.
        drawThickBone(consumer, tMat, 0.0f, 0.0f, 0.0f, 0.0f, 0.04f, -0.14f, skinCol, hornCol, 0.015f);
        // Наконечник на конце хвоста
        drawCleanTriangle(consumer, tMat, -0.03f, 0.04f, -0.14f, 0.03f, 0.04f, -0.14f, 0.0f, 0.08f, -0.2f, hornCol, hornCol, 0xFFFFFFFF);
        stack.method_22909();

        stack.method_22909();
    }

    /**
     * 2. Огненный Феникс
     * Огненное тело, машущие крылья-языки пламени и хвост.
     */
    private void render3DSunPhoenix(class_4587 stack, class_4588 consumer, int color, long time, float speed) {
        // Same structure as the dragon: the body in the companion frame, then the head, wings and
        // tail, each in its own push/pop.
        stack.method_22903();
        Matrix4f mat = stack.method_23760().method_23761();
        int gold = 0xFFFFD700;
        int flameOrange = 0xFFFF5500;
        int flameRed = 0xFFFF1744;
        int flameYellow = 0xFFFFFF00;

        // ±28° at 0.009 per ms times speed; both wings use this one value with opposite signs.
        float flap = class_3532.method_15374(time * 0.009f * speed) * 28.0f;

        // Тело
        drawBox(consumer, mat, -0.04f, -0.05f, -0.06f, 0.04f, 0.05f, 0.06f, flameRed, flameOrange, gold);

        stack.method_22903();
        stack.method_46416(0.0f, -0.07f, 0.07f); // Голова с клювом и хохолком
        Matrix4f headMat = stack.method_23760().method_23761();
        drawBox(consumer, headMat, -0.035f, -0.035f, 0.0f, 0.035f, 0.035f, 0.06f, flameOrange, flameRed, gold);
        drawCleanTriangle(consumer, headMat, -0.02f, 0.0f, 0.06f, 0.02f, 0.0f, 0.06f, 0.0f, 0.01f, 0.11f, gold, gold, 0xFFFFFFFF);
        drawCleanTriangle(consumer, headMat, 0.0f, -0.035f, 0.02f, 0.0f, -0.035f, 0.05f, 0.0f, -0.11f, 0.01f, flameYellow, flameOrange, flameRed);
        stack.method_22909();

        // ОГНЕННЫЕ КРЫЛЬЯ
        for (int side = -1; side <= 1; side += 2) {
            // The loop runs for side -1 and side 1 only. Multiplying the offsets, x coordinates
            // and angle by side mirrors the wing instead of needing a second copy.
            stack.method_22903();
            stack.method_46416(side * 0.04f, -0.02f, 0.0f);
            // The flap angle is multiplied by side too, so both wings rise and fall together
            // rather than turning the same way.
            stack.method_22907(class_7833.field_40718.rotationDegrees(side * flap));
            Matrix4f wMat = stack.method_23760().method_23761();
            // Внутренний язык пламени
            drawCleanTriangle(consumer, wMat, 0.0f, 0.0f, 0.0f, 0.18f * side, -0.12f, -0.02f, 0.14f * side, 0.06f, -0.01f, flameRed, flameOrange, flameYellow);
            // Внешний кончик пламени
            drawCleanTriangle(consumer, wMat, 0.18f * side, -0.12f, -0.02f, 0.28f * side, -0.04f, -0.04f, 0.14f * side, 0.06f, -0.01f, flameOrange, flameYellow, 0xFFFFFFFF);
            stack.method_22909();
        }

        // ОГНЕННЫЙ ХВОСТ ЗА СПИНОЙ
        float tailSway = class_3532.method_15374(time * 0.006f * speed) * 14.0f;
        stack.method_22903();
        stack.method_46416(0.0f, 0.02f, -0.06f);
        stack.method_22907(class_7833.field_40716.rotationDegrees(tailSway));
        Matrix4f tailMat = stack.method_23760().method_23761();

        // Огненный шлейф
        drawCleanTriangle(consumer, tailMat, -0.03f, 0.0f, 0.0f, 0.03f, 0.0f, 0.0f, 0.0f, 0.06f, -0.22f, flameRed, flameOrange, flameYellow);
        stack.method_22909();

        stack.method_22909();
    }

    /**
     * 3. Астральная Фея
     * Светящееся тело и машущие полупрозрачные крылья.
     */
    private void render3DAstralFairy(class_4587 stack, class_4588 consumer, int color, long time, float speed) {
        // The fairy is built only from boxes and triangles, with no thick bones.
        stack.method_22903();
        Matrix4f mat = stack.method_23760().method_23761();
        int glowCol = ColorUtil.replAlpha(color, 240);
        int fairyDress = 0xFFE040FB;
        // The wing colour is partly transparent, which the pipeline's translucent blend makes
        // visible.
        int wingCol = 0x90FFFFFF; // Полупрозрачные волшебные крылья

        // The fastest flap of the companions: 0.025 per ms times speed, swinging ±45°.
        float wingFlap = class_3532.method_15374(time * 0.025f * speed) * 45.0f;

        // Светящееся тело феи
        drawBox(consumer, mat, -0.025f, -0.06f, -0.025f, 0.025f, 0.06f, 0.025f, glowCol, fairyDress, 0xFFFFFFFF);

        stack.method_22903();
        stack.method_46416(0.0f, -0.09f, 0.0f); // Голова феи
        Matrix4f headMat = stack.method_23760().method_23761();
        drawBox(consumer, headMat, -0.025f, -0.025f, -0.025f, 0.025f, 0.025f, 0.025f, 0xFFFFFFFF, glowCol, glowCol);
        stack.method_22909();

        // ВОЛШЕБНЫЕ ПРОЗРАЧНЫЕ БАБОЧЬИ КРЫЛЬЯ
        for (int side = -1; side <= 1; side += 2) {
            // Each side shifts to the body's side face at x=±0.025 before rotating, so each wing
            // pivots at its edge of the body.
            stack.method_22903();
            stack.method_46416(side * 0.025f, -0.02f, 0.0f);
            // Unlike the dragon and phoenix, this rotates about the axis the dragon uses for its
            // tail sway, so these wings fold in a different plane.
            stack.method_22907(class_7833.field_40716.rotationDegrees(side * wingFlap));
            Matrix4f wMat = stack.method_23760().method_23761();
            // Два полигональных крыла вверх и вниз для образования бабочки
            drawCleanTriangle(consumer, wMat, 0.0f, 0.0f, 0.0f, 0.16f * side, -0.14f, -0.02f, 0.12f * side, 0.02f, -0.01f, glowCol, wingCol, 0xFFFFFFFF);
            drawCleanTriangle(consumer, wMat, 0.0f, 0.0f, 0.0f, 0.12f * side, 0.08f, -0.01f, 0.06f * side, 0.12f, 0.0f, glowCol, wingCol, 0xFFFFFFFF);
            stack.method_22909();
        }
        stack.method_22909();
    }

    /**
     * 4. Боевой Кибер-Дрон
     * Квадрокоптер с вращающимися винтами и светящимся передним стеклом.
     */
    private void render3DCyberDrone(class_4587 stack, class_4588 consumer, int color, long time) {
        // The drone takes no speed argument, so dynamicPhysics does not change its rotor speed.
        stack.method_22903();
        Matrix4f mat = stack.method_23760().method_23761();
        int chassisDark = 0xFF1A1E24;
        int chassisMetal = 0xFF2F3642;
        int neonGlow = ColorUtil.replAlpha(color, 255);

        // Корпус дрона
        drawBox(consumer, mat, -0.06f, -0.05f, -0.06f, 0.06f, 0.05f, 0.06f, chassisDark, chassisMetal, chassisDark);

        // Переднее сенсорное стекло
        drawCleanQuad(consumer, mat, -0.04f, -0.02f, 0.061f, 0.04f, -0.02f, 0.061f, 0.04f, 0.02f, 0.061f, -0.04f, 0.02f, 0.061f, neonGlow, neonGlow, 0xFFFFFFFF, 0xFFFFFFFF);

        // АНИМАЦИЯ ВРАЩАЮЩИХСЯ ВИНТОВ (На основе времени)
        float rotorRot = (time * 1.5f) % 360.0f;
        // The four arm ends sit at (±0.09, ±0.09), just past the body's ±0.06 edges.
        float armDist = 0.09f;

        // Четыре луча с винтами
        float[][] arms = {{-armDist, -armDist}, {armDist, -armDist}, {-armDist, armDist}, {armDist, armDist}};
        // Each arm's bone ends at y=-0.02, and its rotor is placed at y=-0.025, just beyond that
        // end.
        for (float[] arm : arms) {
            // Металлический луч корпуса
            drawThickBone(consumer, mat, 0.0f, 0.0f, 0.0f, arm[0], -0.02f, arm[1], chassisMetal, chassisDark, 0.012f);

            // Вращающиеся лопасти
            stack.method_22903();
            // The rotor frame is pushed per arm, so the spin turns each rotor about its own arm
            // end rather than the drone's centre.
            stack.method_46416(arm[0], -0.025f, arm[1]);
            stack.method_22907(class_7833.field_40716.rotationDegrees(rotorRot));
            Matrix4f rotMat = stack.method_23760().method_23761();

            // The blade is a flat quad 0.1 long and 0.016 wide with no height; rotorRot advances
            // 1.5° per ms, one turn every 240 ms.
            drawCleanQuad(consumer, rotMat, -0.05f, 0.0f, -0.008f, 0.05f, 0.0f, -0.008f, 0.05f, 0.0f, 0.008f, -0.05f, 0.0f, 0.008f, neonGlow, neonGlow, neonGlow, neonGlow);
            stack.method_22909();
        }
        stack.method_22909();
    }

    /**
     * 5. Священная Кицунэ
     * 3D-лисёнок с пушистым хвостом и ушками.
     */
    private void render3DKitsuneFox(class_4587 stack, class_4588 consumer, int color, long time, float speed) {
        // Same layout as the dragon: the body in the companion frame, then the head and tail in
        // their own push/pop pairs.
        stack.method_22903();
        Matrix4f mat = stack.method_23760().method_23761();
        int furOrange = 0xFFE65100;
        int furWhite = 0xFFFFFFFF;
        int earPink = 0xFFFF80AB;
        int eyeCol = 0xFF1A1A1A;

        // Туловище лисёнка
        drawBox(consumer, mat, -0.05f, -0.05f, -0.07f, 0.05f, 0.05f, 0.07f, furOrange, furOrange, furWhite);

        stack.method_22903();
        stack.method_46416(0.0f, -0.06f, 0.08f); // Голова
        Matrix4f headMat = stack.method_23760().method_23761();
        drawBox(consumer, headMat, -0.045f, -0.045f, 0.0f, 0.045f, 0.045f, 0.07f, furOrange, furWhite, furOrange);

        // Глаза
        drawCleanQuad(consumer, headMat, -0.035f, -0.01f, 0.071f, -0.02f, -0.01f, 0.071f, -0.02f, 0.01f, 0.071f, -0.035f, 0.01f, 0.071f, eyeCol, eyeCol, eyeCol, eyeCol);
        drawCleanQuad(consumer, headMat, 0.02f, -0.01f, 0.071f, 0.035f, -0.01f, 0.071f, 0.035f, 0.01f, 0.071f, 0.02f, 0.01f, 0.071f, eyeCol, eyeCol, eyeCol, eyeCol);

        // УШКИ-ТРЕУГОЛЬНИКИ С РОЗОВОЙ СЕРЕДИНКОЙ
        drawCleanTriangle(consumer, headMat, -0.04f, -0.045f, 0.02f, -0.01f, -0.045f, 0.02f, -0.03f, -0.11f, 0.03f, furOrange, earPink, furOrange);
        drawCleanTriangle(consumer, headMat, 0.01f, -0.045f, 0.02f, 0.04f, -0.045f, 0.02f, 0.03f, -0.11f, 0.03f, earPink, furOrange, furOrange);
        stack.method_22909();

        // Хвост лисы
        float tailSway = class_3532.method_15374(time * 0.006f * speed) * 22.0f;
        // The tail pivot sits at the body's rear face, z=-0.07.
        stack.method_22903();
        stack.method_46416(0.0f, -0.01f, -0.07f);
        stack.method_22907(class_7833.field_40716.rotationDegrees(tailSway));
        // Applied after the sway, so the tail first turns by the sway and is then pitched by a
        // fixed -25°, and that pitch follows the swing.
        stack.method_22907(class_7833.field_40714.rotationDegrees(-25.0f));
        Matrix4f tMat = stack.method_23760().method_23761();

        // Основание хвоста и белая кисточка
        drawBox(consumer, tMat, -0.04f, -0.04f, -0.10f, 0.04f, 0.04f, 0.0f, furOrange, furOrange, furOrange);
        // The white tip starts at z=-0.10, where the orange base box ends, so the two boxes join
        // without a gap.
        drawBox(consumer, tMat, -0.035f, -0.035f, -0.18f, 0.035f, 0.035f, -0.10f, furWhite, furWhite, furWhite);
        stack.method_22909();

        stack.method_22909();
    }

    /**
     * 6. Парящий Кристалл
     * Вращающийся кристалл-октаэдр.
     */
    private void renderFloatingCrystal(class_4587 stack, class_4588 consumer, int color, long time) {
        // Balanced by the final pop; the spin below applies only to this crystal.
        stack.method_22903();
        // 0.08° per ms gives one full turn every 4.5 s, not affected by dynamicSpeed.
        stack.method_22907(class_7833.field_40716.rotationDegrees((time * 0.08f) % 360.0f));
        // The fixed 20° tilt is applied after the spin, so the crystal's tilt turns with it.
        stack.method_22907(class_7833.field_40718.rotationDegrees(20.0f));
        Matrix4f mat = stack.method_23760().method_23761();

        int coreCol = ColorUtil.replAlpha(color, 240);
        int tipCol = 0xFFFFFFFF;
        // s is the half-width of the square at the crystal's middle; the two tips sit 1.5·s = 0.18
        // away from it along y.
        float s = 0.12f;

        // Рисуем кристалл-октаэдр (Non-plane 3D Crystal)
        // Верхняя часть
        drawCleanTriangle(consumer, mat, 0.0f, -s * 1.5f, 0.0f, -s, 0.0f, -s, s, 0.0f, -s, tipCol, coreCol, coreCol);
        // Each of the four upper triangles joins the top tip to one edge of the square with
        // corners (±s,0,±s); the lower four do the same with the bottom tip.
        drawCleanTriangle(consumer, mat, 0.0f, -s * 1.5f, 0.0f, s, 0.0f, -s, s, 0.0f, s, tipCol, coreCol, coreCol);
        drawCleanTriangle(consumer, mat, 0.0f, -s * 1.5f, 0.0f, s, 0.0f, s, -s, 0.0f, s, tipCol, coreCol, coreCol);
        drawCleanTriangle(consumer, mat, 0.0f, -s * 1.5f, 0.0f, -s, 0.0f, s, -s, 0.0f, -s, tipCol, coreCol, coreCol);

        // Нижняя часть
        drawCleanTriangle(consumer, mat, 0.0f, s * 1.5f, 0.0f, -s, 0.0f, -s, s, 0.0f, -s, tipCol, coreCol, coreCol);
        drawCleanTriangle(consumer, mat, 0.0f, s * 1.5f, 0.0f, s, 0.0f, -s, s, 0.0f, s, tipCol, coreCol, coreCol);
        drawCleanTriangle(consumer, mat, 0.0f, s * 1.5f, 0.0f, s, 0.0f, s, -s, 0.0f, s, tipCol, coreCol, coreCol);
        drawCleanTriangle(consumer, mat, 0.0f, s * 1.5f, 0.0f, -s, 0.0f, s, -s, 0.0f, -s, tipCol, coreCol, coreCol);

        stack.method_22909();
    }

    // ===========================================================================
    // [ГРУППА 2] ГОЛОВНЫЕ АКСЕССУАРЫ
    // ===========================================================================

    /**
     * 7. Корона Монарха (Ornate High-Poly Crown)
     */
    private void renderRoyalCrown(class_4587 stack, class_4588 consumer) {
        // No push or pop here: the caller's switch case already wraps the crown in its own pair.
        Matrix4f mat = stack.method_23760().method_23761();
        int gold = 0xFFFFD700;
        int darkGold = 0xFFB8860B;
        int ruby = 0xFFE0115F;

        // Внешнее кольцо короны с 3D-эффектом граней
        int segments = 16;
        // The radius matches the outer halo ring, 0.44.
        float r = 0.44f;
        for (int i = 0; i < segments; i++) {
            // 16 steps of 22.5°, and a2 of the last step returns to 2π, so the ring closes.
            float a1 = (float) (i * 2 * Math.PI / segments);
            float a2 = (float) ((i + 1) * 2 * Math.PI / segments);
            float x1 = (float) Math.cos(a1) * r;
            float z1 = (float) Math.sin(a1) * r;
            float x2 = (float) Math.cos(a2) * r;
            float z2 = (float) Math.sin(a2) * r;

            // Двойные цветные грани для кольца
            drawCleanQuad(consumer, mat, x1, 0.0f, z1, x2, 0.0f, z2, x2, -0.07f, z2, x1, -0.07f, z1, gold, gold, darkGold, darkGold);

            // Звездные зубцы
            if (i % 2 == 0) {
                // The spike tip sits 5% outside the chord's midpoint; spikes are drawn only on
                // even segments, giving 8 spikes with gaps between them.
                float tipX = (x1 + x2) * 0.5f * 1.05f;
                float tipZ = (z1 + z2) * 0.5f * 1.05f;
                drawCleanTriangle(consumer, mat, x1, -0.07f, z1, x2, -0.07f, z2, tipX, -0.16f, tipZ, gold, gold, ruby);
            }
        }
    }

    // ===========================================================================
    // КРЫЛЬЯ
    // ===========================================================================

    private static void drawBox(class_4588 consumer, Matrix4f mat, float x1, float y1, float z1, float x2, float y2, float z2, int cFront, int cTop, int cBot) {
        // Builds an axis-aligned box from six double-sided quads: the y1 face uses cTop, the y2
        // face uses cBot, and the other four faces use cFront. Each box writes 24 triangles.
        drawCleanQuad(consumer, mat, x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2, cFront, cFront, cFront, cFront);
        drawCleanQuad(consumer, mat, x1, y1, z1, x2, y1, z1, x2, y2, z1, x1, y2, z1, cFront, cFront, cFront, cFront);
        drawCleanQuad(consumer, mat, x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2, cTop, cTop, cTop, cTop);
        drawCleanQuad(consumer, mat, x1, y2, z1, x2, y2, z1, x2, y2, z2, x1, y2, z2, cBot, cBot, cBot, cBot);
        drawCleanQuad(consumer, mat, x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1, cFront, cFront, cFront, cFront);
        drawCleanQuad(consumer, mat, x2, y1, z1, x2, y1, z2, x2, y2, z2, x2, y2, z1, cFront, cFront, cFront, cFront);
    }

    /**
     * Picks a wing shape by substring in a fixed order (dragon or demon, then angel, then cyber,
     * otherwise plain), so the first match wins. The same point lists serve both wings because
     * every x is multiplied by m.
     */
    private void renderSpecificWing(class_4588 consumer, Matrix4f mat, int color, String type, boolean mirror, float flap) {
        // m is -1 for the mirrored wing, which reflects every x coordinate across the wing's
        // pivot.
        float m = mirror ? -1.0f : 1.0f;
        int colPrimary = ColorUtil.replAlpha(color, 255);
        int colGlow = ColorUtil.replAlpha(ColorUtil.interpolateColor(color, 0xFFFFFFFF, 0.45f), 240);
        int colDark = ColorUtil.replAlpha(ColorUtil.interpolateColor(color, 0xFF000000, 0.35f), 255);

        // Either substring selects the bony membrane, so two different labels share this shape.
        if (type.contains("Дракон") || type.contains("Демон")) {
            // Крыло дракона: кости вдоль верхнего края и натянутая перепонка
            float[][] bone = {
                    {0.0f, 0.0f, 0.0f},
                    {0.28f * m, -0.36f, -0.06f},
                    {0.72f * m, -0.60f, -0.09f},
                    {1.18f * m, -0.42f, -0.14f},
                    {1.52f * m, -0.08f, -0.18f}
            };
            // Five points give four bone segments, each tapering in colour from colDark to
            // colPrimary.
            for (int i = 0; i < bone.length - 1; i++) {
                drawThickBone(consumer, mat, bone[i][0], bone[i][1], bone[i][2], bone[i + 1][0], bone[i + 1][1], bone[i + 1][2], colDark, colPrimary, 0.035f);
            }

            // Нижний край перепонки
            float[][] fingers = {
                    {0.48f * m, 0.35f, -0.04f},
                    {0.88f * m, 0.48f, -0.07f},
                    {1.32f * m, 0.36f, -0.10f},
                    {1.60f * m, 0.10f, -0.14f}
            };
            for (int i = 0; i < fingers.length; i++) {
                // Quad i spans bone[i] to bone[i+1], down to fingers[i], and back to the previous
                // finger; the first quad uses a fixed root point (0.15·m, 0.20) instead. The
                // fourth corner's z is always -0.02.
                drawCleanQuad(consumer, mat, bone[i][0], bone[i][1], bone[i][2], bone[i + 1][0], bone[i + 1][1], bone[i + 1][2], fingers[i][0], fingers[i][1], fingers[i][2], (i > 0 ? fingers[i - 1][0] : 0.15f * m), (i > 0 ? fingers[i - 1][1] : 0.20f), -0.02f, colPrimary, colGlow, colGlow, colPrimary);
            }
        } else if (type.contains("Ангел")) {
            // Многослойные перья
            for (int tier = 0; tier < 3; tier++) {
                // Three tiers: scale 1, 0.78, 0.56, offset 0, 0.16, 0.32, and colour blended 0,
                // 30% and 60% toward white, so each lower tier is smaller and paler.
                float tierScale = 1.0f - (tier * 0.22f);
                float tierYOffset = tier * 0.16f;
                int tierCol = ColorUtil.interpolateColor(colGlow, 0xFFFFFFFF, tier * 0.3f);

                float[][] feathers = {
                        {0.10f * m, -0.10f + tierYOffset, -0.02f},
                        {0.40f * m, -0.38f * tierScale + tierYOffset, -0.05f},
                        {0.80f * m, -0.52f * tierScale + tierYOffset, -0.08f},
                        {1.20f * m, -0.32f * tierScale + tierYOffset, -0.12f},
                        {1.45f * m, 0.05f * tierScale + tierYOffset, -0.15f}
                };

                // Each tier fans four quads out from the pivot; a quad's fourth corner is the next
                // feather point with x scaled by 0.6 and y shifted 0.3.
                for (int i = 0; i < feathers.length - 1; i++) {
                    // Перья объединены градиентными перепонками
                    drawCleanQuad(consumer, mat, 0.0f, 0.0f, 0.0f, feathers[i][0], feathers[i][1], feathers[i][2], feathers[i + 1][0], feathers[i + 1][1], feathers[i + 1][2], feathers[i + 1][0] * 0.6f, feathers[i + 1][1] + 0.3f, feathers[i + 1][2], colPrimary, tierCol, tierCol, colPrimary);
                }
            }
        } else if (type.contains("Кибер")) {
            // Кибернетические лопасти
            float[][] blades = {
                    {0.35f * m, -0.25f, -0.05f},
                    {0.85f * m, -0.55f, -0.10f},
                    {1.35f * m, -0.40f, -0.15f},
                    {1.65f * m, -0.05f, -0.18f}
            };
            // Four points give three blades, each a triangle fanned from the pivot, with a glowing
            // bone along its outer edge.
            for (int i = 0; i < blades.length - 1; i++) {
                // Лопасть и светящаяся кромка
                drawCleanTriangle(consumer, mat, 0.0f, 0.0f, 0.0f, blades[i][0], blades[i][1], blades[i][2], blades[i + 1][0], blades[i + 1][1], blades[i + 1][2], colPrimary, colGlow, colPrimary);
                drawThickBone(consumer, mat, blades[i][0], blades[i][1], blades[i][2], blades[i + 1][0], blades[i + 1][1], blades[i + 1][2], colGlow, 0xFFFFFFFF, 0.025f);
            }
        } else {
            // Простые перепонки из двух треугольников
            drawCleanTriangle(consumer, mat, 0.0f, 0.0f, 0.0f, 0.60f * m, -0.60f, -0.05f, 1.20f * m, -0.20f, -0.10f, colPrimary, colGlow, colGlow);
            // Used by any label that none of the substring checks matched: one triangle above the
            // pivot and one below.
            drawCleanTriangle(consumer, mat, 0.0f, 0.0f, 0.0f, 0.50f * m, 0.40f, -0.04f, 0.90f * m, 0.60f, -0.08f, colPrimary, colGlow, colGlow);
        }
    }

    // ===========================================================================
    // ОТРИСОВКА ГОЛОВНЫХ АКСЕССУАРОВ
    // ===========================================================================

    private void renderCatEars(class_4587 stack, class_4588 consumer, int color, long time) {
        // Draws into the matrix as given; the caller's switch case owns the push/pop.
        Matrix4f mat = stack.method_23760().method_23761();
        int earOuter = ColorUtil.replAlpha(color, 255);
        int earInner = 0xFFFF80AA; // Розовая внутренняя сторона ушка
        int earDark = ColorUtil.interpolateColor(color, 0xFF000000, 0.30f); // Затемнённая грань ушка для объема

        // Runs for side -1 and side 1, mirroring each ear across x=0.
        for (int side = -1; side <= 1; side += 2) {
            // Основание уха
            float x = 0.24f * side;
            float z = -0.02f;

            // Ушко — объёмная пирамидка из четырёх граней
            float x1 = x - 0.10f * side;
            // For side -1, the base is x=-0.24, so x1=-0.14 and x2=-0.34, and the tip leans 0.03
            // further out, to -0.27.
            float x2 = x + 0.10f * side;
            // The base is 0.08 deep in z (±0.04) and narrows to 0.04 at the tip, so the ear tapers
            // in both width and depth.
            float tipX = x + 0.03f * side;
            float tipY = -0.28f;

            // Грани кошачьего ушка
            drawCleanTriangle(consumer, mat, x1, 0.0f, z - 0.04f, x2, 0.0f, z - 0.04f, tipX, tipY, z - 0.02f, earDark, earDark, earInner);
            drawCleanTriangle(consumer, mat, x1, 0.0f, z + 0.04f, x2, 0.0f, z + 0.04f, tipX, tipY, z + 0.02f, earOuter, earOuter, earDark);
            // The two side faces join the front and back triangles edge to edge, closing the ear
            // into a four-faced pyramid.
            drawCleanQuad(consumer, mat, x1, 0.0f, z - 0.04f, x1, 0.0f, z + 0.04f, tipX, tipY, z + 0.02f, tipX, tipY, z - 0.02f, earOuter, earOuter, earDark, earDark);
            drawCleanQuad(consumer, mat, x2, 0.0f, z - 0.04f, x2, 0.0f, z + 0.04f, tipX, tipY, z + 0.02f, tipX, tipY, z - 0.02f, earOuter, earOuter, earDark, earDark);
        }
    }

    /**
     * Draws into the matrix as given, and the horn colour is opaque from its dark base to the
     * chosen colour.
     */
    private void renderDevilHorns(class_4587 stack, class_4588 consumer, int color) {
        Matrix4f mat = stack.method_23760().method_23761();
        int hornBase = 0xFF1A1A1A;
        int hornTip = ColorUtil.replAlpha(color, 255);

        // side is -1 or 1, and the float m multiplies every x in the horn's point list, mirroring
        // it.
        for (int side = -1; side <= 1; side += 2) {
            float m = side;
            // Изогнутый рожок демона из последовательности звеньев
            float[][] horn = {
                    {0.20f * m, 0.0f, -0.18f},
                    {0.28f * m, -0.12f, -0.22f},
                    {0.36f * m, -0.24f, -0.20f},
                    {0.40f * m, -0.34f, -0.12f}
            };

            // Звенья рожка сужаются и меняют цвет вдоль длины
            for (int i = 0; i < horn.length - 1; i++) {
                // The blend factor is i/(n-1) over the four points: 0, 1/3, 2/3, 1. Each link's
                // end colour matches the next link's start colour.
                int c1 = ColorUtil.interpolateColor(hornBase, hornTip, (float) i / (horn.length - 1));
                int c2 = ColorUtil.interpolateColor(hornBase, hornTip, (float) (i + 1) / (horn.length - 1));
                // The thickness shrinks by 0.008 per link (0.038, 0.030, 0.022), so the horn
                // tapers toward its tip.
                drawThickBone(consumer, mat, horn[i][0], horn[i][1], horn[i][2], horn[i + 1][0], horn[i + 1][1], horn[i + 1][2], c1, c2, 0.038f - (i * 0.008f));
            }
        }
    }

    /**
     * Draws into the matrix set by the caller, which has already applied the bob and the 16° tilt.
     */
    private void renderDualRingHalo(class_4587 stack, class_4588 consumer, int color, long time) {
        Matrix4f mat = stack.method_23760().method_23761();
        int haloCol = ColorUtil.replAlpha(color, 230);
        int glowCol = ColorUtil.replAlpha(ColorUtil.interpolateColor(color, 0xFFFFFFFF, 0.50f), 240);

        // Кольцо 1: Внешний, мерно вращающийся ободок с гранями
        int segs = 28;
        // tr is the half-height of the band: the outer ring spans ±0.022 and the inner one
        // ±0.0176.
        float r1 = 0.44f;
        float tr = 0.022f;
        // 0.04° per ms gives one turn of the outer ring every 9 s. The same offset is added to
        // every segment's angle, so the whole ring turns as one.
        float rot1 = (time * 0.04f) % 360.0f;
        for (int i = 0; i < segs; i++) {
            float a1 = (float) (i * 2 * Math.PI / segs + Math.toRadians(rot1));
            float a2 = (float) ((i + 1) * 2 * Math.PI / segs + Math.toRadians(rot1));
            float x1 = (float) Math.cos(a1) * r1;
            float z1 = (float) Math.sin(a1) * r1;
            float x2 = (float) Math.cos(a2) * r1;
            float z2 = (float) Math.sin(a2) * r1;
            drawCleanQuad(consumer, mat, x1, -tr, z1, x2, -tr, z2, x2, tr, z2, x1, tr, z1, haloCol, haloCol, haloCol, haloCol);
        }

        // Кольцо 2: Внутренний, вращающийся в обратную сторону ободок
        float r2 = 0.32f;
        // The negative time makes the inner ring spin the opposite way, at 0.07° per ms; Java's %
        // keeps the sign, which still gives a valid angle.
        float rot2 = (-time * 0.07f) % 360.0f;
        // 16 segments against the outer ring's 28, so the smaller inner ring uses fewer facets.
        for (int i = 0; i < 16; i++) {
            float a1 = (float) (i * 2 * Math.PI / 16 + Math.toRadians(rot2));
            float a2 = (float) ((i + 1) * 2 * Math.PI / 16 + Math.toRadians(rot2));
            float x1 = (float) Math.cos(a1) * r2;
            float z1 = (float) Math.sin(a1) * r2;
            float x2 = (float) Math.cos(a2) * r2;
            float z2 = (float) Math.sin(a2) * r2;
            drawCleanQuad(consumer, mat, x1, -tr * 0.8f, z1, x2, -tr * 0.8f, z2, x2, tr * 0.8f, z2, x1, tr * 0.8f, z1, glowCol, glowCol, glowCol, glowCol);
        }
    }

    // ===========================================================================
    // ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ ОТРИСОВКИ
    // ===========================================================================

    /**
     * Рисует двусторонний четырёхугольник из треугольников.
     */
    private static void drawCleanQuad(class_4588 consumer, Matrix4f mat,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float x4, float y4, float z4,
            int c1, int c2, int c3, int c4) {
        // Цветные 2 стороны ткани (Front & Back)
        drawCleanTriangle(consumer, mat, x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
        // The first two triangles split the quad along the diagonal from corner 1 to corner 3, so
        // the corners must be given in order around the outline, or the two halves overlap instead
        // of tiling.
        drawCleanTriangle(consumer, mat, x1, y1, z1, x3, y3, z3, x4, y4, z4, c1, c3, c4);
        // The last two triangles repeat the first two in reversed vertex order, giving each one
        // the opposite facing so the quad shows a face on both sides.
        drawCleanTriangle(consumer, mat, x3, y3, z3, x2, y2, z2, x1, y1, z1, c3, c2, c1);
        drawCleanTriangle(consumer, mat, x4, y4, z4, x3, y3, z3, x1, y1, z1, c4, c3, c1);
    }

    /**
     * The lowest drawing step: every shape in this class ends in calls to this method.
     */
    private static void drawCleanTriangle(class_4588 consumer, Matrix4f mat,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            int c1, int c2, int c3) {
        // Each vertex position is transformed by mat as it is written and given its own packed
        // colour, so colours blend across the triangle.
        consumer.method_22918(mat, x1, y1, z1).method_39415(c1);
        consumer.method_22918(mat, x2, y2, z2).method_39415(c2);
        consumer.method_22918(mat, x3, y3, z3).method_39415(c3);
    }

    private static void drawThickBone(class_4588 consumer, Matrix4f mat,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            int c1, int c2, float r) {
        // Кость из двух скрещённых граней
        drawCleanQuad(consumer, mat, x1 - r, y1, z1 - r, x2 - r, y2, z2 - r, x2 + r, y2, z2 + r, x1 + r, y1, z1 + r, c1, c2, c2, c1);
        // The first quad spreads the bone diagonally in x and z, and this one spreads it in y with
        // the opposite z shift, so the bone shows width from most view angles. c1 colours the
        // start and c2 the end.
        drawCleanQuad(consumer, mat, x1, y1 - r, z1 + r, x2, y2 - r, z2 + r, x2, y2 + r, z2 - r, x1, y1 + r, z1 - r, c1, c2, c2, c1);
    }

    /**
     * Called once per render call, so every item drawn in that call shares the result; unknown
     * modes fall back to ColorUtil.client().
     */
    private int getCosmeticColor(Cosmetics cosmetics) {
        return switch (cosmetics.colorMode.getValue()) {
            case "Багровый" -> 0xFFFF1744;
            case "Золотой" -> 0xFFFFD700;
            case "Фиолетовый" -> 0xFFB388FF;
            case "Неоновый Бирюзовый" -> 0xFF00E5FF;
            case "Белоснежный" -> 0xFFFFFFFF;
            case "Изумрудный" -> 0xFF00E676;
            // The rainbow hue cycles every 4000 ms from the wall clock, not from START_TIME, and
            // HSBtoRGB returns it fully opaque.
            case "Радуга" -> Color.HSBtoRGB((System.currentTimeMillis() % 4000L) / 4000f, 0.85f, 1.0f);
            default -> ColorUtil.client();
        };
    }

}
