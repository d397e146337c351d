package ru.peltaria.module.impl.render;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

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

    /**
     * The colour of the game's outline around another player: the visible colour while the player
     * can be seen, the hidden colour behind a wall (only through walls); 0 for no outline.
     */
    public int outlineColor(class_1297 entity) {
        if (!isEnabled() || mc.field_1724 == null || entity == mc.field_1724 || !(entity instanceof class_1657)) return 0;
        if (mc.field_1724.method_6057(entity)) return visibleColor.getValue();
        return throughWalls.getValue() ? hiddenColor.getValue() : 0;
    }
}
