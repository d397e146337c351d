/*
 * Contract for HUD widgets: each implementation draws itself in onRender, using the drag setting's
 * position and the InterFace module's options.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.utils.annotation.IMinecraft;

@Environment(EnvType.CLIENT)
public interface Element extends IMinecraft {
    void onRender(DragSetting setting, InterFace inter);
}
