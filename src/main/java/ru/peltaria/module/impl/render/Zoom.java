/*
 * Smooth camera zoom driven by the key or mouse button in zoomKey. In hold mode isZooming polls
 * that input on each call, and in toggle mode onKey and onMouse flip toggledZoom. modifyFov calls
 * getZoomFactor, which eases currentZoomProgress toward 0 or 1 by wall-clock time, then blends the
 * given FOV toward targetFov along a cosine curve. No zoom is applied while mc.field_1755 is
 * non-null.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(
        name = "Zoom",
        desc = "Плавное кинематографичное приближение камеры",
        category = Category.RENDER,
        key = -1,
        autoEnabled = false
)
@Environment(EnvType.CLIENT)
public class Zoom extends ru.peltaria.module.api.Module {

    public static Zoom getInstance() {
        return Instance.get(Zoom.class);
    }

    public final BindSetting zoomKey = new BindSetting(this, "Клавиша зума", GLFW.GLFW_KEY_C);
    public final ModeSetting mode = new ModeSetting(this, "Режим", "Удержание", "Переключение");
    public final SliderSetting targetFov = new SliderSetting(this, "FOV Зума", 25, 5, 60, 1);
    public final SliderSetting zoomSpeed = new SliderSetting(this, "Скорость зума", 14, 2, 30, 1);
    public final BooleanSetting smoothZoom = new BooleanSetting(this, "Плавность", true);

    /**
     * Eased progress from 0 (no zoom) to 1 (full zoom), kept between calls; a lastRenderTime of 0
     * means no earlier call has been timed.
     */
    private float currentZoomProgress = 0.0f;
    private long lastRenderTime = 0L;
    private boolean toggledZoom = false;

    @Override
    public void onEnable() {
        toggledZoom = false;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        toggledZoom = false;
        // Clearing progress here means re-enabling starts without zoom.
        currentZoomProgress = 0.0f;
        super.onDisable();
    }

    @EventHandler
    public void onKey(EventKey e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1755 != null) return;

        if (mode.is("Переключение")) {
            int key = zoomKey.get();
            // Keyboard toggles need a code above 0, while the mouse handler also accepts 0, since
            // low codes are treated as mouse buttons.
            if (key > 0 && e.getKey() == key) {
                toggledZoom = !toggledZoom;
            }
        }
    }

    @EventHandler
    public void onMouse(MousePressEvent e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1755 != null) return;

        // Reacting only to presses makes one click toggle once instead of again on release.
        if (mode.is("Переключение") && e.getAction() == GLFW.GLFW_PRESS) {
            int key = zoomKey.get();
            if (key >= 0 && e.getKey() == key) {
                toggledZoom = !toggledZoom;
            }
        }
    }

    public boolean isZooming() {
        if (!isEnabled()) return false;
        if (mc == null || mc.method_22683() == null) return false;
        if (mc.field_1755 != null) return false;

        int key = zoomKey.get();
        // A negative bind means unbound, so there is no zoom.
        if (key < 0) return false;

        if (mode.is("Удержание")) {
            return isKeyDown(key);
        } else {
            return toggledZoom;
        }
    }

    private boolean isKeyDown(int key) {
        if (mc == null || mc.method_22683() == null || key < 0) return false;
        try {
            // Codes below 8 are read as GLFW mouse buttons, which run from 0 to 7, and larger
            // codes go to the keyboard check; any exception reports the input as not pressed.
            if (key < 8) {
                long window = mc.method_22683().method_4490();
                return window != 0L && GLFW.glfwGetMouseButton(window, key) == GLFW.GLFW_PRESS;
            }
            return class_3675.method_15987(mc.method_22683(), key);
        } catch (Throwable e) {
            return false;
        }
    }

    public float getZoomFactor(float partialTicks) {
        if (!isEnabled()) {
            currentZoomProgress = 0.0f;
            return 0.0f;
        }

        float target = isZooming() ? 1.0f : 0.0f;

        if (!smoothZoom.getValue()) {
            currentZoomProgress = target;
            return currentZoomProgress;
        }

        long current = System.currentTimeMillis();
        float deltaSeconds;
        if (lastRenderTime == 0L) {
            // The first timed call assumes roughly one 60 Hz frame.
            deltaSeconds = 0.016f;
        } else {
            deltaSeconds = (current - lastRenderTime) / 1000.0f;
        }
        lastRenderTime = current;

        // Capping the step at 50 ms stops a long pause from jumping straight to the target.
        deltaSeconds = Math.min(deltaSeconds, 0.050f);

        // Frame-rate independent weight: with speed 14 and a 16 ms frame, factor = 1 − e^(−0.224)
        // ≈ 0.20, which is passed to method_16439 with the current and target progress.
        float factor = 1.0f - (float) Math.exp(-zoomSpeed.getValue() * deltaSeconds);
        currentZoomProgress = class_3532.method_16439(factor, currentZoomProgress, target);

        // Snapping within 0.0005 lets progress settle exactly at 0 or 1.
        if (Math.abs(currentZoomProgress - target) < 0.0005f) {
            currentZoomProgress = target;
        }

        return currentZoomProgress;
    }

    public float modifyFov(float fov, float partialTicks) {
        if (!isEnabled()) {
            currentZoomProgress = 0.0f;
            return fov;
        }

        float progress = getZoomFactor(partialTicks);
        // Returns the input FOV unchanged while the zoom is effectively off.
        if (progress <= 0.0001f) return fov;

        // Cosine ease makes zooming start and end gently: progress 0.25 gives about 0.146, and 0.5
        // gives 0.5.
        float ease = (float) (1.0 - Math.cos(progress * Math.PI)) / 2.0f;
        return class_3532.method_16439(ease, fov, targetFov.getValue());
    }
}
