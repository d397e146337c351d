package ru.peltaria.module.impl.render;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;

@ModuleInfo(name = "PlayerChams", desc = "Силуэты игроков сквозь стены", category = Category.RENDER)
public class PlayerChams extends Module {
    private static PlayerChams INSTANCE;
    public ModeSetting mode = new ModeSetting(this, "Режим", "Silhouette", "Glow", "Color");
    public ColorSetting visibleColor = new ColorSetting(this, "Цвет видимый", 0xFF00FF7F);
    public ColorSetting hiddenColor = new ColorSetting(this, "Цвет за стеной", 0xFFFF0055);
    public BooleanSetting throughWalls = new BooleanSetting(this, "Сквозь стены", true);

    public PlayerChams() {
        INSTANCE = this;
    }

    public static PlayerChams getInstance() {
        return INSTANCE;
    }
}
