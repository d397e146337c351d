package ru.peltaria.module.impl.render;

import net.minecraft.class_1297;
import net.minecraft.class_1541;

import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "TntTimer", desc = "Таймер взрыва динамита над TNT", category = Category.RENDER)
public class TntTimer extends ru.peltaria.module.api.Module {
    public BooleanSetting showSeconds = new BooleanSetting(this, "Секунды", true);
    public SliderSetting scale = new SliderSetting(this, "Масштаб", 1.0f, 0.5f, 2.5f, 0.1f);

    @EventHandler
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // This walks every entity in mc.field_1687 on each rendered frame.
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1541 tnt) {
                // Dividing by 20 converts the tick count to seconds, e.g. 80 ticks gives 4.0.
                float seconds = tnt.method_6969() / 20f;
            }
        }
    }
}
