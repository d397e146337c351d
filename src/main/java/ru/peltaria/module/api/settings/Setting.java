package ru.peltaria.module.api.settings;

import java.util.function.Supplier;

import lombok.Getter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Module;

/**
 * A named module option. Each setting adds itself to its module's list; subclasses override
 * setVisible with their own return type so it can be chained on a field initialiser.
 */
@Environment(EnvType.CLIENT)
public abstract class Setting {
    @Getter
    private final String name;
    private Supplier<Boolean> visible = () -> true;

    protected Setting(Module module, String name) {
        this.name = name;
        if (module != null) module.addSetting(this);
    }

    public Setting setVisible(Supplier<Boolean> visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible.get();
    }
}
