package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(name = "BaseFinder", desc = "Связка порталов 8:1 и радар поиска скрытых баз игроков", category = Category.OTHER)
@Environment(EnvType.CLIENT)
public class BaseFinder extends ru.peltaria.module.api.Module {
    public BooleanSetting portalLinker = new BooleanSetting(this, "Портальный калькулятор 8:1", true);
    public BooleanSetting chunkInhabitedRadar = new BooleanSetting(this, "Радар активности чанков", true);
}
