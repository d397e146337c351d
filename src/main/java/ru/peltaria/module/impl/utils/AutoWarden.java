package ru.peltaria.module.impl.utils;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2818;
import net.minecraft.class_290;
import net.minecraft.class_2940;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_476;
import net.minecraft.class_8113;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Vector4d;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.rotation.Rotation;
import ru.peltaria.manager.rotation.RotationProcess;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.StopGPT;
import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

@ModuleInfo(name = "Auto Warden", desc = "Авто-варден: ESP сундуков с таймерами, авто-открытие и быстрый лут", category = Category.OTHER)
@Environment(EnvType.CLIENT)
public class AutoWarden extends ru.peltaria.module.api.Module {

    // ── Regex ──────────────────────────────────────────────────────────
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2})\\s*:\\s*(\\d{2})(?:\\s*:\\s*(\\d{2}))?");
    private static final Pattern SECONDS_PATTERN = Pattern.compile("(\\d+)\\s*(?:с|s|сек|sec)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    // ── Settings ───────────────────────────────────────────────────────
    public final SliderSetting range = new SliderSetting(this, "Дистанция", 30.0f, 10.0f, 60.0f, 5.0f);
    public final SliderSetting textSize = new SliderSetting(this, "Размер текста", 13.0f, 10.0f, 20.0f, 1.0f);
    public final BooleanSetting espBox = new BooleanSetting(this, "3D Боксы", true);
    public final BooleanSetting timerTags = new BooleanSetting(this, "2D Таймеры", true);
    public final BooleanSetting autoOpen = new BooleanSetting(this, "Авто-открытие", true);
    public final BooleanSetting autoSteal = new BooleanSetting(this, "Быстрый лут", true);
    public final BooleanSetting closeEmpty = new BooleanSetting(this, "Закрывать пустой", true);
    public final BooleanSetting autoEc = new BooleanSetting(this, "Складывать в /ec", false);

    // ── State ──────────────────────────────────────────────────────────
    private final Map<class_2338, ChestData> chests = new ConcurrentHashMap<>();
    private final Set<class_2338> openedChests = new HashSet<>();
    private final StopGPT openTimer = new StopGPT();
    private final StopGPT stealTimer = new StopGPT();
    private final StopGPT ecTimer = new StopGPT();
    private long nextStealDelay = 0;
    private EcState ecState = EcState.IDLE;

    // ── Render ─────────────────────────────────────────────────────────
    private final class_9799 allocator = new class_9799(256 * 1024);
    private static final class_1921 BOX_LAYER = createBoxLayer();

    // ── Reflection (non-API text display data tracker members) ─────────
    private static class_2940<class_2561> TEXT_DATA_TRACKER = null;
    private static Method GET_TEXT_METHOD = null;
    // ── Pipeline creation ──────────────────────────────────────────────
    private static RenderPipeline createBoxPipeline() {
        try {
            Field snippetField = class_10799.class.getDeclaredField("field_56860");
            snippetField.setAccessible(true);
            RenderPipeline.Snippet snippet = (RenderPipeline.Snippet) snippetField.get(null);

            RenderPipeline pipeline = RenderPipeline.builder(snippet)
                    .withLocation(class_2960.method_60655("client", "autowarden_box"))
                    .withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_27382)
                    .withCull(false)
                    .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                    .withDepthWrite(false)
                    .withBlend(BlendFunction.LIGHTNING)
                    .build();

            Method registerMethod = class_10799.class.getDeclaredMethod("method_67887", RenderPipeline.class);
            registerMethod.setAccessible(true);
            return (RenderPipeline) registerMethod.invoke(null, pipeline);
        } catch (Throwable e) {
            return null;
        }
    }

    private static class_1921 createBoxLayer() {
        try {
            RenderPipeline pipeline = createBoxPipeline();
            if (pipeline == null) return null;

            class_12247 params = class_12247.method_75927(pipeline)
                    .method_75929(4096)
                    .method_75938();

            Method method = class_1921.class.getDeclaredMethod(
                    "method_75940", String.class, class_12247.class);
            method.setAccessible(true);
            return (class_1921) method.invoke(null, "autowarden_box_layer", params);
        } catch (Throwable e) {
            return null;
        }
    }

    // ── Lifecycle ──────────────────────────────────────────────────────
    @Override
    public void onEnable() {
        super.onEnable();
        chests.clear();
        openedChests.clear();
        openTimer.reset();
        stealTimer.reset();
        ecTimer.reset();
        ecState = EcState.IDLE;
        nextStealDelay = 0;
    }

    @Override
    public void onDisable() {
        super.onDisable();
        chests.clear();
        openedChests.clear();
        ecState = EcState.IDLE;
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        chests.clear();
        openedChests.clear();
        openTimer.reset();
        stealTimer.reset();
        ecTimer.reset();
        ecState = EcState.IDLE;
    }

    // ══════════════════════════════════════════════════════════════════
    // ── Tick ───────────────────────────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════
    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        if (mc.field_1724.field_6012 % 4 == 0) {
            scanChestsAndHolograms();
        }

        if (autoOpen.getValue()) handleAutoOpen();
        if (autoSteal.getValue()) handleAutoSteal();

        class_243 playerPos = mc.field_1724.method_73189();
        double maxRange = range.getValue().doubleValue() + 15.0;
        double maxDistSq = maxRange * maxRange;
        chests.entrySet().removeIf(e -> e.getKey().method_46558().method_1025(playerPos) > maxDistSq);
    }

    // ── Chest scanning ─────────────────────────────────────────────────
    private void scanChestsAndHolograms() {
        double r = range.getValue();
        class_238 searchBox = mc.field_1724.method_5829().method_1014(r);

        for (class_1297 e : mc.field_1687.method_8333(mc.field_1724, searchBox, ent ->
                ent instanceof class_1531 || ent instanceof class_8113.class_8123 || ent.method_5476() != null)) {

            String txt = extractEntityText(e);
            if (txt == null || txt.isEmpty()) continue;

            int secs = parseTimeToSeconds(txt);
            if (secs < 0) continue;

            class_2338 chestPos = null;
            class_2338 eBlock = e.method_24515();
            for (int dy = 0; dy >= -3; dy--) {
                class_2338 c = eBlock.method_10086(dy);
                if (isChestBlock(c)) {
                    chestPos = c;
                    break;
                }
            }
            if (chestPos == null) continue;

            ChestData data = chests.get(chestPos);
            if (data == null) {
                chests.put(chestPos, new ChestData(chestPos, secs, e));
            } else {
                data.update(secs, e);
            }
        }

        int radInt = (int) range.getValue().floatValue();
        int neededChunkRadius = (int) Math.ceil(radInt / 16.0);
        class_1923 centerChunk = mc.field_1724.method_31476();
        for (int cx = centerChunk.field_9181 - neededChunkRadius; cx <= centerChunk.field_9181 + neededChunkRadius; cx++) {
            for (int cz = centerChunk.field_9180 - neededChunkRadius; cz <= centerChunk.field_9180 + neededChunkRadius; cz++) {
                class_2818 chunk = mc.field_1687.method_8497(cx, cz);
                if (chunk == null) continue;

                for (class_2586 be : chunk.method_12214().values()) {
                    if (!(be instanceof class_2595)) continue;

                    class_2338 pos = be.method_11016();
                    if (pos.method_46558().method_1025(mc.field_1724.method_73189()) > (radInt + 3) * (radInt + 3)) continue;

                    updateChestFromPosition(pos);
                }
            }
        }
    }

    private void updateChestFromPosition(class_2338 pos) {
        class_243 center = pos.method_46558();
        class_238 hb = new class_238(center.field_1352 - 1, center.field_1351, center.field_1350 - 1,
                center.field_1352 + 1, center.field_1351 + 4, center.field_1350 + 1);
        for (class_1297 ent : mc.field_1687.method_8333(null, hb, e -> true)) {
            String txt = extractEntityText(ent);
            if (txt == null) continue;
            int secs = parseTimeToSeconds(txt);
            if (secs >= 0) {
                ChestData data = chests.get(pos);
                if (data == null) {
                    chests.put(pos, new ChestData(pos, secs, ent));
                } else {
                    data.update(secs, ent);
                }
                return;
            }
        }
        // Don't overwrite existing hologram data if we already found one
        chests.putIfAbsent(pos, new ChestData(pos, -1, null));
    }

    private String extractEntityText(class_1297 entity) {
        if (entity == null) return null;
        try {
            if (entity instanceof class_8113.class_8123) {
                // Primary: use cached TrackedData field reference
                if (TEXT_DATA_TRACKER != null) {
                    Object data = entity.method_5841().method_12789(TEXT_DATA_TRACKER);
                    if (data instanceof class_2561) return ((class_2561) data).getString();
                }
                // Fallback: reflect on method_48915
                if (GET_TEXT_METHOD != null) {
                    Object text = GET_TEXT_METHOD.invoke(entity);
                    if (text instanceof class_2561) return ((class_2561) text).getString();
                }
            }
            if (entity instanceof class_1531) {
                class_1531 stand = (class_1531) entity;
                if (stand.method_5476() != null) return stand.method_5476().getString();
                if (stand.method_5797() != null) return stand.method_5797().getString();
            }
            if (entity.method_5476() != null) return entity.method_5476().getString();
            if (entity.method_5797() != null) return entity.method_5797().getString();
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    private int parseTimeToSeconds(String text) {
        if (text == null || text.isEmpty()) return -1;

        String clean = ColorUtil.removeFormatting(text);
        if (clean == null || clean.isEmpty()) return -1;

        Matcher tm = TIME_PATTERN.matcher(clean);
        if (tm.find()) {
            if (tm.group(3) != null) {
                return Integer.parseInt(tm.group(1)) * 3600 + Integer.parseInt(tm.group(2)) * 60 + Integer.parseInt(tm.group(3));
            }
            return Integer.parseInt(tm.group(1)) * 60 + Integer.parseInt(tm.group(2));
        }

        if (clean.contains("0:00") || clean.contains("0.00") || clean.contains("00:00")) return 0;

        Matcher sm = SECONDS_PATTERN.matcher(clean);
        if (sm.find()) {
            try {
                return Integer.parseInt(sm.group(1));
            } catch (NumberFormatException ignored) {
            }
        }

        return -1;
    }

    private boolean isChestBlock(class_2338 pos) {
        if (mc.field_1687 == null) return false;
        class_2248 block = mc.field_1687.method_8320(pos).method_26204();
        return block instanceof class_2281 ||
                block == class_2246.field_10034 ||
                block == class_2246.field_10380 ||
                block == class_2246.field_16328;
    }

    // ── Auto Open ──────────────────────────────────────────────────────
    private void handleAutoOpen() {
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return;
        if (!openTimer.hasTimePassed(250)) return;

        class_243 eye = mc.field_1724.method_33571();
        class_2338 best = null;
        double bestDistSq = 20.25;

        for (Map.Entry<class_2338, ChestData> entry : chests.entrySet()) {
            class_2338 pos = entry.getKey();
            ChestData data = entry.getValue();

            // A running timer means the chest was emptied, so it opens again once the timer runs out.
            if (data.hasValidTimer() && data.getRemainingSeconds() > 0) openedChests.remove(pos);
            if (openedChests.contains(pos)) continue;
            if (!isChestBlock(pos)) continue;

            if (data.hasValidTimer() && data.getRemainingSeconds() > 0) continue;

            double distSq = pos.method_46558().method_1025(eye);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = pos;
            }
        }

        if (best != null) {
            float[] rots = getRotations(best);
            RotationProcess.update(new Rotation(rots[0], rots[1]), 400, 400, 1, 1);

            class_3965 hitResult = new class_3965(best.method_46558(), class_2350.field_11036, best, false);
            mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hitResult);
            mc.field_1724.method_6104(class_1268.field_5808);
            openedChests.add(best);
            openTimer.reset();
        }
    }

    // ── Auto Steal ─────────────────────────────────────────────────────
    private void handleAutoSteal() {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        if (ecState != EcState.IDLE) {
            handleEcState();
            return;
        }

        if (!(mc.field_1755 instanceof class_476)) {
            nextStealDelay = 0;
            return;
        }

        class_476 screen = (class_476) mc.field_1755;
        if (!stealTimer.hasTimePassed(nextStealDelay)) return;

        int containerSlots = screen.method_17577().method_17388() * 9;

        boolean foundDesired = false;
        boolean allEmpty = true;

        for (int i = 0; i < containerSlots; i++) {
            class_1735 slot = screen.method_17577().method_7611(i);
            if (!slot.method_7681()) continue;

            allEmpty = false;
            class_1799 stack = slot.method_7677();

            if (isValuableItem(stack)) {
                foundDesired = true;
                mc.field_1761.method_2906(screen.method_17577().field_7763, i, 0,
                        class_1713.field_7794, mc.field_1724);
                stealTimer.reset();
                nextStealDelay = ThreadLocalRandom.current().nextLong(35, 65);
                return;
            }
        }

        if (!foundDesired && (allEmpty || closeEmpty.getValue())) {
            mc.field_1724.method_7346();
            if (autoEc.getValue()) {
                ecState = EcState.WAITING_EC;
                ecTimer.reset();
                mc.field_1724.field_3944.method_45730("ec");
            }
        }
    }

    // ── EC Management ──────────────────────────────────────────────────
    private void handleEcState() {
        switch (ecState) {
            case WAITING_EC:
                if (mc.field_1755 instanceof class_476) {
                    ecState = EcState.MOVING_TO_EC;
                    ecTimer.reset();
                    nextStealDelay = ThreadLocalRandom.current().nextLong(100, 140);
                } else if (ecTimer.hasTimePassed(5000)) {
                    ecState = EcState.IDLE;
                }
                break;
            case MOVING_TO_EC: {
                if (!(mc.field_1755 instanceof class_476)) {
                    ecState = EcState.IDLE;
                    return;
                }
                class_476 screen = (class_476) mc.field_1755;
                if (!ecTimer.hasTimePassed(nextStealDelay)) return;

                int containerSlots = screen.method_17577().method_17388() * 9;
                int totalSlots = screen.method_17577().field_7761.size();

                boolean foundItem = false;
                for (int i = containerSlots; i < totalSlots; i++) {
                    class_1735 slot = screen.method_17577().method_7611(i);
                    if (!slot.method_7681()) continue;
                    class_1799 stack = slot.method_7677();
                    if (isValuableItem(stack)) {
                        foundItem = true;
                        mc.field_1761.method_2906(screen.method_17577().field_7763, i, 0,
                                class_1713.field_7794, mc.field_1724);
                        nextStealDelay = ThreadLocalRandom.current().nextLong(100, 140);
                        ecTimer.reset();
                        return;
                    }
                }
                if (!foundItem) ecState = EcState.CLOSING_EC;
                break;
            }
            case CLOSING_EC:
                if (mc.field_1755 != null) mc.field_1724.method_7346();
                ecState = EcState.IDLE;
                break;
            default:
                break;
        }
    }

    public boolean isValuableItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        String name = stack.method_7964().getString();

        if (item == class_1802.field_8107 || name.contains("Стрела")) return false;
        if (name.contains("Хлопушка")) return false;

        if (name.contains("★") || name.contains("⭐") ||
                name.contains("Руна") || name.contains("Сфера") || name.contains("Талисман")) {
            return true;
        }

        return item == class_1802.field_8436 ||
                item == class_1802.field_8712 ||
                item == class_1802.field_8086 ||
                item == class_1802.field_8136 ||
                item == class_1802.field_8477 ||
                item == class_1802.field_22021 ||
                item == class_1802.field_22020 ||
                item == class_1802.field_41946 ||
                item == class_1802.field_8367 ||
                item == class_1802.field_8837 ||
                item == class_1802.field_8449 ||
                item == class_1802.field_8626 ||
                item == class_1802.field_8137 ||
                item == class_1802.field_8463 ||
                item == class_1802.field_22022 ||
                item == class_1802.field_22027 ||
                item == class_1802.field_22029 ||
                item == class_1802.field_22028 ||
                item == class_1802.field_22030 ||
                item == class_1802.field_8366 ||
                item == class_1802.field_8288 ||
                item == class_1802.field_8833 ||
                item == class_1802.field_38418 ||
                item == class_1802.field_8496 ||
                item == class_1802.field_8754 ||
                item == class_1802.field_8364 ||
                item == class_1802.field_8543 ||
                item == class_1802.field_8675;
    }

    private float[] getRotations(class_2338 pos) {
        class_243 eye = mc.field_1724.method_33571();
        class_243 target = pos.method_46558();

        double dx = target.field_1352 - eye.field_1352;
        double dy = target.field_1351 - eye.field_1351;
        double dz = target.field_1350 - eye.field_1350;

        double dist = Math.sqrt(dx * dx + dz * dz);

        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float) -(Math.atan2(dy, dist) * 180.0 / Math.PI);

        return new float[]{yaw, pitch};
    }

    // ══════════════════════════════════════════════════════════════════
    // ── 3D Overlay ─────────────────────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════
    @EventHandler(priority = -500)
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null || !espBox.getValue()) return;
        if (BOX_LAYER == null) return;

        Matrix4f matrix4f = event.getMatrixStack().method_23760().method_23761();
        class_243 camera = mc.field_1773.method_19418().method_71156();

        class_4597.class_4598 consumers = class_4597.method_22991(allocator);
        class_4588 buffer = consumers.method_73477(BOX_LAYER);

        for (Map.Entry<class_2338, ChestData> entry : chests.entrySet()) {
            class_2338 pos = entry.getKey();
            ChestData data = entry.getValue();

            int color = getTimerColor(data);

            float minX = (float) (pos.method_10263() - camera.field_1352);
            float minY = (float) (pos.method_10264() - camera.field_1351);
            float minZ = (float) (pos.method_10260() - camera.field_1350);
            float maxX = minX + 1.0f;
            float maxY = minY + 1.0f;
            float maxZ = minZ + 1.0f;

            drawGradientBox(buffer, matrix4f, minX, minY, minZ, maxX, maxY, maxZ,
                    ColorUtil.replAlpha(color, 0.75f), ColorUtil.replAlpha(color, 0.05f));
        }

        consumers.method_22993();
    }

    private int getTimerColor(ChestData data) {
        if (!data.hasValidTimer()) return ColorUtil.getColor(180, 180, 180, 130);

        int rem = data.getRemainingSeconds();
        if (rem <= 0) {
            float pulse = (float) (Math.sin(System.currentTimeMillis() / 200.0) * 0.35 + 0.65);
            return ColorUtil.getColor(0, (int) (255 * pulse), (int) (180 * pulse), 230);
        }
        if (rem <= 30) return ColorUtil.getColor(255, 55, 55, 180);
        if (rem <= 120) {
            float t = 1f - ((rem - 30f) / 90f);
            return ColorUtil.interpolateColor(ColorUtil.getColor(255, 55, 55, 180),
                    ColorUtil.getColor(255, 220, 50, 180), t);
        }
        return ColorUtil.getColor(55, 255, 85, 180);
    }

    private void drawGradientBox(class_4588 consumer, Matrix4f matrix,
                                 float x1, float y1, float z1, float x2, float y2, float z2,
                                 int colorTop, int colorBottom) {
        consumer.method_22918(matrix, x1, y1, z1).method_39415(colorTop);
        consumer.method_22918(matrix, x2, y1, z1).method_39415(colorTop);
        consumer.method_22918(matrix, x2, y1, z2).method_39415(colorTop);
        consumer.method_22918(matrix, x1, y1, z2).method_39415(colorTop);

        consumer.method_22918(matrix, x1, y2, z1).method_39415(colorBottom);
        consumer.method_22918(matrix, x1, y2, z2).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y2, z2).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y2, z1).method_39415(colorBottom);

        consumer.method_22918(matrix, x1, y1, z1).method_39415(colorTop);
        consumer.method_22918(matrix, x1, y2, z1).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y2, z1).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y1, z1).method_39415(colorTop);

        consumer.method_22918(matrix, x1, y1, z2).method_39415(colorTop);
        consumer.method_22918(matrix, x2, y1, z2).method_39415(colorTop);
        consumer.method_22918(matrix, x2, y2, z2).method_39415(colorBottom);
        consumer.method_22918(matrix, x1, y2, z2).method_39415(colorBottom);

        consumer.method_22918(matrix, x1, y1, z1).method_39415(colorTop);
        consumer.method_22918(matrix, x1, y1, z2).method_39415(colorTop);
        consumer.method_22918(matrix, x1, y2, z2).method_39415(colorBottom);
        consumer.method_22918(matrix, x1, y2, z1).method_39415(colorBottom);

        consumer.method_22918(matrix, x2, y1, z1).method_39415(colorTop);
        consumer.method_22918(matrix, x2, y2, z1).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y2, z2).method_39415(colorBottom);
        consumer.method_22918(matrix, x2, y1, z2).method_39415(colorTop);
    }

    // ══════════════════════════════════════════════════════════════════
    // ── 2D Overlay ─────────────────────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════
    @EventHandler
    public void onDisplay(EventDisplay event) {
        if (mc.field_1724 == null || mc.field_1687 == null || !timerTags.getValue()) return;

        float size = textSize.getValue();

        for (ChestData data : chests.values()) {
            if (!data.hasValidTimer()) continue;
            int rem = data.getRemainingSeconds();

            double sx, sy;

            if (data.entity != null) {
                Vector4d proj = Projection.getVector4D(data.entity);
                if (proj == null || Projection.cantSee(proj)) continue;
                sx = Projection.centerX(proj);
                sy = proj.y - 6;
            } else {
                class_243 chestPos = new class_243(data.pos.method_10263() + 0.5, data.pos.method_10264() + 1.2, data.pos.method_10260() + 0.5);
                if (!Projection.isInFrontOfCamera(chestPos)) continue;
                class_243 screen = Projection.worldSpaceToScreenSpace(chestPos);
                if (screen == null || screen.field_1350 >= 1) continue;
                sx = screen.field_1352;
                sy = screen.field_1351;
            }

            String txt;
            int color;
            if (rem <= 0) {
                txt = "0:00";
                color = 0xFF55FF55;
            } else {
                txt = String.format("%02d:%02d", rem / 60, rem % 60);
                color = rem <= 30 ? 0xFFFF4545 : 0xFF45FF75;
            }

            float tw = Fonts.sf_bold.getWidth(txt, size);
            float th = Fonts.sf_bold.getHeight(size);
            float w = tw + 12;
            float h = th + 6;
            float rx = (float) sx - w / 2;
            float ry = (float) sy - h / 2;

            RenderUtil.Blur.blur(rx, ry, w, h, 1, 4, ColorUtil.getColor(10, 10, 14, 180));
            RenderUtil.Render2D.rect(rx, ry, w, h, ColorUtil.getColor(18, 18, 24, 210), 4);
            Fonts.sf_bold.draw(txt, rx + 6, ry + (h - th) / 2 + 1, size, color);
        }
    }

    // ══════════════════════════════════════════════════════════════════
    // ── Inner Types ────────────────────────────────────────────────────
    // ══════════════════════════════════════════════════════════════════
    @Environment(EnvType.CLIENT)
    private enum EcState {
        IDLE, WAITING_EC, MOVING_TO_EC, CLOSING_EC
    }

    private static class ChestData {
        final class_2338 pos;
        long readyAtMs = -1;
        long lastSeenHologramMs = 0;
        int timerSeconds = -1;
        class_1297 entity;

        ChestData(class_2338 pos, int timerSeconds, class_1297 entity) {
            this.pos = pos;
            this.timerSeconds = timerSeconds;
            this.entity = entity;
            this.lastSeenHologramMs = System.currentTimeMillis();
            if (timerSeconds >= 0) {
                this.readyAtMs = System.currentTimeMillis() + timerSeconds * 1000L;
            } else {
                this.readyAtMs = 0L;
            }
        }

        void update(int timerSeconds, class_1297 entity) {
            this.lastSeenHologramMs = System.currentTimeMillis();
            this.entity = entity;
            if (timerSeconds >= 0) {
                long computedReadyAt = System.currentTimeMillis() + timerSeconds * 1000L;
                if (this.readyAtMs <= 0 || Math.abs(getRemainingSeconds() - timerSeconds) > 2) {
                    this.readyAtMs = computedReadyAt;
                }
                this.timerSeconds = timerSeconds;
            } else {
                this.readyAtMs = 0L;
                this.timerSeconds = 0;
            }
        }

        boolean hasValidTimer() {
            return readyAtMs > 0;
        }

        int getRemainingSeconds() {
            if (readyAtMs <= 0) return 0;
            long rem = readyAtMs - System.currentTimeMillis();
            if (rem < 0) rem = 0;
            return (int) ((rem + 999) / 1000);
        }
    }

    static {
        // Pre-cache reflection for entity data tracker text fields
        class_2940<class_2561> trackerField = null;
        Method getTextMethod = null;
        try {
            Field f = class_8113.class_8123.class.getDeclaredField("field_42435");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            class_2940<class_2561> td = (class_2940<class_2561>) f.get(null);
            trackerField = td;
        } catch (Throwable ignored) {}
        try {
            Method m = class_8113.class_8123.class.getDeclaredMethod("method_48915");
            m.setAccessible(true);
            getTextMethod = m;
        } catch (Throwable ignored) {}
        TEXT_DATA_TRACKER = trackerField;
        GET_TEXT_METHOD = getTextMethod;
    }
}
