package ru.peltaria.module.api.settings.impl;

import java.util.function.Supplier;

import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * Arguments are (value, min, max, step). getValue is boxed because callers call floatValue(),
 * intValue(), longValue() and doubleValue() on it.
 */
@Environment(EnvType.CLIENT)
public class SliderSetting extends Setting {
    private float value;
    @Getter
    private final float min;
    @Getter
    private final float max;
    @Getter
    private final float step;

    public SliderSetting(Module module, String name, float value, float min, float max, float step) {
        super(module, name);
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public Float getValue() {
        return value;
    }

    // Clamped to min..max and rounded to the nearest step from min.
    public void setValue(float value) {
        float v = Math.max(min, Math.min(max, value));
        if (step > 0) v = Math.min(max, min + Math.round((v - min) / step) * step);
        this.value = v;
    }

    @Override
    public SliderSetting setVisible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
