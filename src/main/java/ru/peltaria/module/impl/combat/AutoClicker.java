package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

/** While the attack key is held in game, clicks cps times a second: attacks the entity under the crosshair and swings. */
@ModuleInfo(name = "Auto Clicker", desc = "Автоматические удары, пока зажата кнопка атаки", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class AutoClicker extends Module {
    public final SliderSetting cps = new SliderSetting(this, "Кликов в секунду", 10, 1, 20, 1);
    // Clicks owed, growing by cps / 20 each tick.
    private float pending;

    @EventHandler
    public void onTick(EventTick e) {
        if (mc.field_1724 == null || mc.field_1761 == null || mc.field_1755 != null || !mc.field_1690.field_1886.method_1434()) {
            pending = 0;
            return;
        }
        pending += cps.getValue() / 20f;
        if (pending < 1) return;
        pending -= 1;
        if (mc.field_1692 != null) mc.field_1761.method_2918(mc.field_1724, mc.field_1692);
        mc.field_1724.method_6104(class_1268.field_5808);
    }
}
