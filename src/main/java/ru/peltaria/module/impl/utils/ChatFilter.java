package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(name = "ChatFilter", desc = "Авто-фильтрация спама и встроенный переводчик чата", category = Category.OTHER)
@Environment(EnvType.CLIENT)
public class ChatFilter extends ru.peltaria.module.api.Module {
    public BooleanSetting antiSpam = new BooleanSetting(this, "Анти-спам рекламы", true);
    public BooleanSetting autoTranslate = new BooleanSetting(this, "Авто-переводчик чата", true);
}
