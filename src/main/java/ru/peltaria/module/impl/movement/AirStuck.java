package ru.peltaria.module.impl.movement;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2828;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MotionEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.utils.other.Instance;

@ModuleInfo(
        name = "Air Stuck",
        category = Category.MOVEMENT,
        desc = "Заморозка персонажа в воздухе"
)
@Environment(EnvType.CLIENT)
public class AirStuck extends ru.peltaria.module.api.Module {
    public static AirStuck getInstance() {
        return Instance.get(AirStuck.class);
    }

    @EventHandler
    public void onUpdate(EventUpdate e) {
        if (!mc.field_1724.method_24828()) {
            mc.field_1724.method_18800(0.0, 0.0, 0.0);
        }
    }

    @EventHandler
    public void onMotion(MotionEvent eventMotion) {
        if (!mc.field_1724.method_24828()) {
            eventMotion.ground(false);
        }
    }

    @EventHandler
    public void onPacket(EventPacket e) {
        if (mc.field_1724 != null && !mc.field_1724.method_24828()) {
            if (e.getPacket() instanceof class_2828) {
                e.cancel();
            }
        }
    }
}
