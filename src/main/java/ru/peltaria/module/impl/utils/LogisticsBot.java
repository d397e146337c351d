package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(
        name = "LogisticsBot",
        desc = "Обслуживание авто-ферм и перенос ресурсов на склад",
        category = Category.BOTS
)
@Environment(EnvType.CLIENT)
public class LogisticsBot extends Module {

    public BooleanSetting haulIron = new BooleanSetting(this, "Сбор железа", true);
    public BooleanSetting haulGunpowder = new BooleanSetting(this, "Сбор пороха", true);
    public BooleanSetting haulCane = new BooleanSetting(this, "Сбор тростника", true);
}
