package ru.peltaria.module.impl.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;

@ModuleInfo(name = "AutoRegear", desc = "Автоматическая закупка и раскладка китов из сундука", category = Category.PLAYER)
@Environment(EnvType.CLIENT)
public class AutoRegear extends ru.peltaria.module.api.Module {
    public ModeSetting kitPreset = new ModeSetting(this, "Набор кита", "PvP Kit", "PvP Kit", "Crystal Kit", "Totem Heavy", "Bow Sniper");
}
