/*
 * Holds only item-rendering settings: a 3D or 2D mode, a size slider and a rotation-speed slider,
 * with getInstance returning the registered instance through Instance.get. The module has no event
 * handlers or logic of its own.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(
        name = "Item Physics",
        category = Category.RENDER,
        desc = "Реалистичная физика предметов на земле как в SystemDLC"
)
@Environment(EnvType.CLIENT)
public class ItemPhysics extends ru.peltaria.module.api.Module {

    public final ModeSetting renderMode = new ModeSetting(this, "Режим отображения", "3D", "2D");

    public final SliderSetting scale = new SliderSetting(this, "Размер предметов", 0.90f, 0.40f, 1.40f, 0.05f);
    public final SliderSetting rotationSpeed = new SliderSetting(this, "Скорость вращения", 1.0f, 0.2f, 2.5f, 0.1f);

    public static ItemPhysics getInstance() {
        return Instance.get(ItemPhysics.class);
    }
}
