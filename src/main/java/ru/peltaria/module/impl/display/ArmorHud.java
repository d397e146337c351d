package ru.peltaria.module.impl.display;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

@ModuleInfo(
        name = "ArmorHud",
        desc = "Худ брони, инвентаря и предупреждение о сломе",
        category = Category.OTHER
)
@Environment(EnvType.CLIENT)
public class ArmorHud extends ru.peltaria.module.api.Module {

    public BooleanSetting showDurabilityPercent = new BooleanSetting(this, "Прочность в %", true);
    public BooleanSetting warnLowDurability = new BooleanSetting(this, "Алерт при < 15%", true);
}
