package ru.peltaria.module.impl.render;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.render.ChunkAnimatorAccess;

/**
 * Sections are animated once; a finished section stays unanimated until clearState runs.
 */
@ModuleInfo(name = "ChunkAnimator", desc = "Плавная GPU-анимация появления новых чанков", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class ChunkAnimator extends ru.peltaria.module.api.Module {

    /**
     * Set by the constructor, so getInstance returns the most recently constructed module, or null
     * before any exists.
     */
    private static ChunkAnimator INSTANCE;

    public ModeSetting mode = new ModeSetting(this, "Режим", "Снизу", "Сверху", "Гибрид", "Сбоку");
    public SliderSetting duration = new SliderSetting(this, "Длительность", 1000F, 100F, 3000F, 50F);
    public ModeSetting easing = new ModeSetting(this, "Изинг", "Дуга", "Синус", "Экспонента", "Кварт");

    public ChunkAnimator() {
        INSTANCE = this;
    }

    /**
     * Sections currently animating, keyed by the packed section origin.
     */
    private final Map<Long, SectionCapture> animating = new HashMap<>();
    /**
     * Every key ever started; a section is animated again only after clearState empties this set.
     */
    private final Set<Long> started = new HashSet<>();
    /**
     * Shared result buffer; each call overwrites it, so callers must read it before the next call.
     */
    private final float[] offsetArray = new float[3];

    public static ChunkAnimator getInstance() {
        return INSTANCE;
    }

    /**
     * Индекс режима анимации:
     * 0 = снизу (дефолт), 1 = сверху, 2 = гибрид, 3 = сбоку.
     */
    public int getModeIndex() {
        String m = mode.getValue();
        if ("Сверху".equalsIgnoreCase(m)) return 1;
        if ("Гибрид".equalsIgnoreCase(m)) return 2;
        if ("Сбоку".equalsIgnoreCase(m)) return 3;
        return 0;
    }

    /**
     * Индекс функции изинга:
     * 6 = синус, 5 = экспонента, 3 = кварт, 7 = дуга (дефолт).
     */
    public int getEasingIndex() {
        String e = easing.getValue();
        if ("Синус".equalsIgnoreCase(e)) return 6;
        if ("Экспонента".equalsIgnoreCase(e)) return 5;
        if ("Кварт".equalsIgnoreCase(e)) return 3;
        // "Дуга" (дефолт) и любые неизвестные значения
        return 7;
    }

    public int getDurationMs() {
        return Math.round(duration.getValue());
    }

    @Override
    public void onEnable() {
        super.onEnable();
        clearState();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        clearState();
    }

    private void clearState() {
        animating.clear();
        started.clear();
        ChunkAnimatorAccess.update();
    }

    @EventHandler
    public void onTick(EventTick clientTickEvent) {
        class_310 mc = class_310.method_1551();
        // Keys are dropped once the world or player is gone, so sections met again later can
        // animate afresh.
        if (mc == null || mc.field_1687 == null || mc.field_1724 == null) {
            if (!animating.isEmpty() || !started.isEmpty()) {
                clearState();
            }
        }
    }

    /**
     * Returns the section origin shifted by the current animation offset, or null when no offset
     * applies.
     */
    public float[] getAnimatedOrigin(float sectionX, float sectionY, float sectionZ) {
        if (!isEnabled()) return null;
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1687 == null || mc.field_1724 == null) return null;

        int ix = Math.round(sectionX);
        int iy = Math.round(sectionY);
        int iz = Math.round(sectionZ);

        // Only section origins, multiples of 16 on every axis, are animated; & 15 also holds for
        // negatives, e.g. -16 & 15 == 0.
        if ((ix & 15) != 0 || (iy & 15) != 0 || (iz & 15) != 0) {
            return null;
        }

        long sectionKey = class_2338.method_10064(ix, iy, iz);
        SectionCapture capture = animating.get(sectionKey);

        if (capture == null) {
            // A key in started but not in animating has already finished, so it is left unanimated.
            if (!started.add(sectionKey)) return null;
            capture = new SectionCapture(ix, iy, iz);
            animating.put(sectionKey, capture);
        }

        long now = System.currentTimeMillis();
        if (capture.startTime == -1L) {
            capture.startTime = now;
            // Direction is fixed once at start; switching to side mode mid-animation leaves it
            // null and gives no offset.
            if ("Сбоку".equalsIgnoreCase(mode.getValue())) {
                capture.direction = getDirectionToPlayer(iz, ix);
            }
        }

        float elapsed = now - capture.startTime;
        float durationMs = duration.getValue();

        if (elapsed >= durationMs) {
            animating.remove(sectionKey);
            return null;
        }

        float progress = Math.max(0.0F, Math.min(1.0F, elapsed / durationMs));
        float easedProgress = ease(progress);

        String m = mode.getValue();
        if ("Гибрид".equalsIgnoreCase(m)) {
            // Hybrid uses bottom for sections below y 63 and top otherwise.
            m = capture.y < 63 ? "Снизу" : "Сверху";
        }

        float offsetX = 0.0F;
        float offsetY = 0.0F;
        float offsetZ = 0.0F;

        if ("Снизу".equalsIgnoreCase(m)) {
            float minHeight = mc.field_1687.method_31607();
            float dist = Math.abs(capture.y - minHeight);
            // Offset is -dist * (1 - eased): with minimum height -64 and y 0, dist is 64, and
            // eased 0.5 gives -32.
            offsetY = -dist + (easedProgress * dist);
        } else if ("Сверху".equalsIgnoreCase(m)) {
            float maxHeight = mc.field_1687.method_31607() + mc.field_1687.method_31605();
            float dist = Math.max(0.0F, maxHeight - capture.y);
            offsetY = dist - (easedProgress * dist);
        } else if ("Сбоку".equalsIgnoreCase(m) && capture.direction != null) {
            // Starts 200 blocks out, negative so the section begins opposite capture.direction,
            // and shrinks to zero.
            float distance = -(200.0F - (easedProgress * 200.0F));
            offsetX = distance * capture.direction.method_10148();
            offsetZ = distance * capture.direction.method_10165();
        }

        // Covers eased progress reaching 1, a section at the minimum height in bottom mode, and a
        // null direction in side mode.
        if (offsetX == 0.0F && offsetY == 0.0F && offsetZ == 0.0F) {
            return null;
        }

        offsetArray[0] = sectionX + offsetX;
        offsetArray[1] = sectionY + offsetY;
        offsetArray[2] = sectionZ + offsetZ;
        return offsetArray;
    }

    /**
     * Maps 0..1 onto 0..1; at t = 0.5 sine gives about 0.707, exponent 0.969, quart 0.9375 and arc
     * 0.866.
     */
    private float ease(float t) {
        String e = easing.getValue();
        if ("Синус".equalsIgnoreCase(e)) {
            return (float) Math.sin((t * Math.PI) / 2.0D);
        }
        if ("Экспонента".equalsIgnoreCase(e)) {
            return t >= 1.0F ? 1.0F : (float) (-Math.pow(2.0D, -10.0D * t) + 1.0D);
        }
        if ("Кварт".equalsIgnoreCase(e)) {
            t--;
            return -(t * t * t * t - 1.0F);
        }

        // Дуга
        t -= 1.0F;
        return (float) Math.sqrt(Math.max(0.0D, 1.0D - t * t));
    }

    private class_2350 getDirectionToPlayer(int z, int x) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return class_2350.field_11036;
        class_2338 playerPos = mc.field_1724.method_24515();
        int playerX = playerPos.method_10263();
        int playerZ = playerPos.method_10260();
        // Adding 8 moves from the section origin to its centre.
        int sectionCenterX = x + 8;
        int sectionCenterZ = z + 8;

        int dx = playerX - sectionCenterX;
        int dz = playerZ - sectionCenterZ;

        // Ties, including dx == dz == 0, fall through to the z branch.
        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        } else {
            return dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
        }
    }

    private static final class SectionCapture {
        final int x;
        final int y;
        final int z;
        long startTime = -1L;
        class_2350 direction;

        SectionCapture(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
