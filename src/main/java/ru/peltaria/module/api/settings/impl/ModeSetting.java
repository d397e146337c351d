package ru.peltaria.module.api.settings.impl;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;

/**
 * The first mode is the initial value. Some callers repeat it as the second argument, so
 * duplicates are dropped. Modes compare exactly (equals).
 */
@Environment(EnvType.CLIENT)
public class ModeSetting extends Setting {
    @Getter
    private final List<String> modes;
    private String value;

    public ModeSetting(Module module, String name, String... modes) {
        super(module, name);
        this.modes = Arrays.stream(modes).distinct().toList();
        this.value = modes[0];
    }

    public String getValue() {
        return value;
    }

    public boolean is(String mode) {
        return value.equals(mode);
    }

    // Unknown modes are ignored.
    public void setValue(String mode) {
        if (modes.contains(mode)) value = mode;
    }

    public void next() {
        value = modes.get((modes.indexOf(value) + 1) % modes.size());
    }

    @Override
    public ModeSetting setVisible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
