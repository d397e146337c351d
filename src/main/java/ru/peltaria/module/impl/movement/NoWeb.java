package ru.peltaria.module.impl.movement;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.utils.aura.AuraUtil;

@ModuleInfo(name = "No Web", desc = "хуй знает как обяснить что оно делает", category = Category.MOVEMENT)
@Environment(EnvType.CLIENT)
public class NoWeb extends Module {

    @EventHandler
    public void onEvent(EventUpdate e) {
        if (!AuraUtil.nullCheck() && AuraUtil.isPlayerInWeb()) {
            double[] speed = AuraUtil.calculateDirection(0.5);
            mc.field_1724.method_18800(speed[0], mc.field_1690.field_1903.method_1434() ? 1.2 : mc.field_1690.field_1832.method_1434() ? -2 : 0, speed[1]);
        }
    }
}
