package ru.peltaria.module.api.settings.impl;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * -1 means no key is bound; 0-7 are GLFW mouse buttons, other codes keyboard keys.
 * get() and getValue() read the same code.
 */
@Environment(EnvType.CLIENT)
public class BindSetting extends Setting {
    private int key;

    public BindSetting(Module module, String name, int key) {
        super(module, name);
        this.key = key;
    }

    public int get() {
        return key;
    }

    public Integer getValue() {
        return key;
    }

    public void set(int key) {
        this.key = key;
    }

    @Override
    public BindSetting setVisible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
