package ru.peltaria.module.api.settings.impl;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting {
    private boolean value;

    public BooleanSetting(Module module, String name, boolean value) {
        super(module, name);
        this.value = value;
    }

    public Boolean getValue() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }

    @Override
    public BooleanSetting setVisible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
