package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(
        name = "AuctionSniperBot",
        desc = "Авто-выкуп дешевых лотов на /ah и перепродажа",
        category = Category.BOTS
)
@Environment(EnvType.CLIENT)
public class AuctionSniperBot extends Module {

    public SliderSetting maxBuyPrice = new SliderSetting(this, "Макс. цена покупки", 50000.0f, 1000.0f, 1000000.0f, 5000.0f);
    public BooleanSetting autoRelist = new BooleanSetting(this, "Авто-выставление с наценкой 30%", true);
}
