/*
 * The class holds two toggles, both on by default, and registers no event handlers of its own.
 * Code elsewhere reads the toggles through the static getInstance lookup.
 */
package ru.peltaria.module.impl.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.other.Instance;

/** Holds the options only: PlayerListHudMixin hides the tab list and LavaFogModifierMixin the lava fog. */
@ModuleInfo(name = "No Render", desc = "Убирает таб-лист и туман в лаве", category = Category.RENDER)
@Environment(EnvType.CLIENT)
public class NoRender extends Module {
    public final BooleanSetting ignoreTab = new BooleanSetting(this, "Таб-лист", true);
    public final BooleanSetting ignoreLava = new BooleanSetting(this, "Туман в лаве", true);

    /**
     * A static lookup of the registered instance, so callers need no module reference of their
     * own.
     */
    public static NoRender getInstance() {
        return Instance.get(NoRender.class);
    }
}
