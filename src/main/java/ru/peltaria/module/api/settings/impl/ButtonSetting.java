package ru.peltaria.module.api.settings.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * Holds no value; the GUI calls run() when the button is clicked.
 */
@Environment(EnvType.CLIENT)
public class ButtonSetting extends Setting {
    private final Runnable action;

    public ButtonSetting(Module module, String name, Runnable action) {
        super(module, name);
        this.action = action;
    }

    public void run() {
        action.run();
    }
}
