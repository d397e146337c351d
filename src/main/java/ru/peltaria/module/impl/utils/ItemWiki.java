package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.manager.wiki.ItemDatabase;
import ru.peltaria.manager.wiki.ItemWikiScreen;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ButtonSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(
        name     = "Item Wiki",
        category = Category.OTHER,
        desc     = "Интерактивный справочник предметов, рецептов крафта 3x3 и способов добычи ресурсов."
)
@Environment(EnvType.CLIENT)
public class ItemWiki extends Module {

    public final ButtonSetting openScreenBtn = new ButtonSetting(
            this, "📖 Открыть Wiki крафтов", () -> {
        ItemDatabase.init();
        mc.method_1507(new ItemWikiScreen());
    });

    public final BindSetting openWikiKey = new BindSetting(
            this, "Открыть справочник", GLFW.GLFW_KEY_H);

    private final BooleanSetting notify = new BooleanSetting(
            this, "Уведомление", true);

    public ItemWiki() {
        setEnabled(true, false);
    }

    @Override
    public void onEnable() {
        ItemDatabase.init();
        if (notify.getValue()) {
            NotificationManager.send(
                    "Wiki крафтов готова! Нажмите [ H ] или откройте в меню",
                    NotificationManager.Type.INFO, 2500L);
        }
        super.onEnable();
    }

    @EventHandler
    public void onKey(EventKey event) {
        if (event.getKey() == openWikiKey.get() && mc.field_1755 == null) {
            ItemDatabase.init();
            mc.method_1507(new ItemWikiScreen());
        }
    }
}
