package ru.peltaria.module.api.settings.impl;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * The colour is one ARGB int, alpha included.
 */
@Environment(EnvType.CLIENT)
public class ColorSetting extends Setting {
    private int value;

    public ColorSetting(Module module, String name, int argb) {
        super(module, name);
        this.value = argb;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(int argb) {
        this.value = argb;
    }

    @Override
    public ColorSetting setVisible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
