package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;

/** While enabled, TitleScreenMixin keeps the vanilla title screen instead of the client's menu. */
@ModuleInfo(name = "UnHook", desc = "Оставляет ванильное главное меню вместо меню клиента", category = Category.OTHER)
@Environment(EnvType.CLIENT)
public class UnHook extends Module {
}
