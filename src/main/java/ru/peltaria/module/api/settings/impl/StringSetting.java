package ru.peltaria.module.api.settings.impl;

import lombok.Getter;
import lombok.Setter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

@Environment(EnvType.CLIENT)
@Getter
@Setter
public class StringSetting extends Setting {
    private String value;

    public StringSetting(Module module, String name, String value) {
        super(module, name);
        this.value = value;
    }
}
