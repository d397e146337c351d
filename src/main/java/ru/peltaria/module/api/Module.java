package ru.peltaria.module.api;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.module.api.settings.Setting;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.notification.NotificationManager;

/**
 * A module reads its name, category and key from its @ModuleInfo. It is subscribed to the event bus
 * exactly while it is enabled, whether or not an override of onEnable/onDisable calls super.
 */
@Environment(EnvType.CLIENT)
public abstract class Module implements IMinecraft {
    private final String name;
    private final String desc;
    private final Category category;
    private final boolean autoEnabled;
    private final List<Setting> settings = new ArrayList<>();
    private int key;
    private boolean enabled;

    public Module() {
        ModuleInfo info = getClass().getAnnotation(ModuleInfo.class);
        name = info.name();
        desc = info.desc();
        category = info.category();
        key = info.key();
        autoEnabled = info.autoEnabled();
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isAutoEnabled() {
        return autoEnabled;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void addSetting(Setting setting) {
        settings.add(setting);
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        setEnabled(enabled, true);
    }

    /**
     * State and subscription change before the hook runs, so a hook may switch the module back.
     * With notify set, a notice tells the player.
     */
    public void setEnabled(boolean enabled, boolean notify) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) Client.eventHandler().subscribe(this);
        else Client.eventHandler().unsubscribe(this);
        if (notify) NotificationManager.send(name + (enabled ? " включён" : " выключен"), NotificationManager.Type.MODULE, 1000L);
        if (enabled) onEnable();
        else onDisable();
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    protected void onEnable() {}

    protected void onDisable() {}
}
