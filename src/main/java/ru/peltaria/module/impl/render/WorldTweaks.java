/*
 * The class holds three settings: a fog toggle, a distance slider from 8 to 256 in steps of 1 with
 * a default of 64, and an opaque default colour. The slider and the colour are visible only while
 * the toggle is on, through setVisible suppliers; the click GUI skips invisible settings.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Instance;

/** Holds the options only: AtmosphericFogModifierMixin applies the fog colour and distance. */
@ModuleInfo(name = "World Tweaks", desc = "Свой цвет и дальность тумана", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class WorldTweaks extends Module {
    public final BooleanSetting fogs = new BooleanSetting(this, "Туман", true);
    // Fog distance in blocks.
    public final SliderSetting fog = new SliderSetting(this, "Дальность тумана", 64, 8, 256, 1).setVisible(fogs::getValue);
    public final ColorSetting fogColor = new ColorSetting(this, "Цвет тумана", 0xFFA855F7).setVisible(fogs::getValue);

    /**
     * A static lookup of the registered instance, for callers outside the module.
     */
    public static WorldTweaks get() {
        return Instance.get(WorldTweaks.class);
    }

    /** The fog colour, ARGB. */
    public int getColor() {
        // Returns the raw setting value, alpha included. It does not check the fogs toggle, so
        // callers must check it themselves.
        return fogColor.getValue();
    }
}
