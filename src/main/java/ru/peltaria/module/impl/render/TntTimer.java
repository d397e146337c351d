/*
 * On every display event, labels each class_1541 entity in the world with its method_6969 value,
 * drawn in white above the entity's projected box. When showSeconds is on, the value is divided by
 * 20 and shown to one decimal place; otherwise the raw count is shown. Entities whose box
 * Projection.cantSee rejects are skipped, and the font size is 7 times the scale setting.
 */
package ru.peltaria.module.impl.render;

import java.util.Locale;

import net.minecraft.class_1297;
import net.minecraft.class_1541;

import org.joml.Vector4d;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.Projection;
import ru.peltaria.utils.render.font.Fonts;

@ModuleInfo(name = "TntTimer", desc = "Таймер взрыва динамита над TNT", category = Category.RENDER)
public class TntTimer extends ru.peltaria.module.api.Module {
    public BooleanSetting showSeconds = new BooleanSetting(this, "Секунды", true);
    public SliderSetting scale = new SliderSetting(this, "Масштаб", 1.0f, 0.5f, 2.5f, 0.1f);

    @EventHandler
    public void onDisplay(EventDisplay event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1541 tnt) {
                Vector4d box = Projection.getVector4D(tnt, event.getPartialTicks());
                if (Projection.cantSee(box)) continue;
                // Example: a count of 80 shows as "4.0" with showSeconds on and as "80" with it
                // off. Locale.US keeps a dot as the decimal separator.
                float seconds = tnt.method_6969() / 20f;
                String text = showSeconds.getValue() ? String.format(Locale.US, "%.1f", seconds) : String.valueOf(tnt.method_6969());
                // Centred just above the block's top on screen.
                float size = 7f * scale.getValue();
                Fonts.sf_medium.drawCentered(text, (float) Projection.centerX(box), (float) box.y - size - 2f, size, 0xFFFFFFFF);
            }
        }
    }
}
