package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(name = "Item Scroller", desc = "Помогает скролить предметы", category = Category.OTHER)
@Environment(EnvType.CLIENT)
public class ItemScroller extends Module {

    public static ItemScroller getInstance() {
        return Instance.get(ItemScroller.class);
    }

    public SliderSetting delay = new SliderSetting(this, "Задержка", 50F, 0F, 100F, 1F);
}
