package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.irc.IrcManager;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(name = "IRC Chat", category = Category.OTHER, desc = "Глобальный чат чита (Отключен)")
@Environment(EnvType.CLIENT)
public class IrcChat extends Module {

    private final BooleanSetting showOverlay = new BooleanSetting(this, "Оверлей на экране", false);
    private final BooleanSetting notifyConnect = new BooleanSetting(this, "Уведомления о входе", false);

    @Override
    public void onEnable() {
        try { IrcManager.getInstance().disconnect(); } catch (Throwable ignored) {}
        setEnabled(false);
    }

    @EventHandler
    public void onDisplay(EventDisplay event) {}

    public static boolean handleChatSend(String message) {
        return false;
    }

    @Override
    public void onDisable() {
        try { IrcManager.getInstance().disconnect(); } catch (Throwable ignored) {}
        super.onDisable();
    }
}
