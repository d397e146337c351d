package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;

@ModuleInfo(
        name = "AutoCrafter",
        desc = "Моментальный крафт фейерверков, зелий и слитков",
        category = Category.OTHER
)
@Environment(EnvType.CLIENT)
public class AutoCrafter extends Module {

    public ModeSetting recipe = new ModeSetting(this, "Рецепт крафта", "Fireworks", "Fireworks", "Gold Blocks", "Iron Blocks", "Diamond Blocks");
}
