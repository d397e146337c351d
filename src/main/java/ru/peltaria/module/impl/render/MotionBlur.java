/*
 * Provides a motion-blur strength, reachable through getInstance, and clears MotionBlurRenderer's
 * history whenever the module is toggled.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.render.MotionBlurRenderer;

@ModuleInfo(name = "MotionBlur", desc = "Плавное кинематографическое размытие движения камеры", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class MotionBlur extends ru.peltaria.module.api.Module {

    private static MotionBlur INSTANCE;

    public static MotionBlur getInstance() {
        return INSTANCE;
    }

    public MotionBlur() {
        INSTANCE = this;
    }

    public SliderSetting strength = new SliderSetting(this, "Сила", 45f, 5f, 95f, 1f);

    /**
     * Converts the percentage slider to a fraction, or returns 0 when disabled; 45 gives 0.45. The
     * clamp to 0.05–0.95 matches the slider's 5–95 range.
     */
    public float getBlurStrength() {
        if (!isEnabled()) return 0.0f;
        float val = strength.getValue() / 100.0f;
        return Math.max(0.05f, Math.min(0.95f, val));
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // History is reset on both enable and disable, so neither state starts from history built
        // up before the toggle.
        MotionBlurRenderer.getInstance().resetHistory();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        MotionBlurRenderer.getInstance().resetHistory();
    }
}
