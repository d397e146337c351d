package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2824;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "Shift Tap", desc = "Автоматически сбрасывает кулдаун приседом после удара", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class ShiftTap extends Module {

    public SliderSetting durationTicks = new SliderSetting(this, "Длительность (тики)", 1.0f, 1.0f, 4.0f, 1.0f);

    private int activeTicks = 0;
    private boolean sneaking = false;

    @EventHandler
    public void onPacket(EventPacket event) {
        if (!event.isSend()) return;
        if (mc.field_1724 == null) return;

        // entity interaction packet: hold the sneak key for a few ticks
        if (event.getPacket() instanceof class_2824) {
            activeTicks = (int) durationTicks.getValue().floatValue();
            mc.field_1690.field_1832.method_23481(true);
            sneaking = true;
        }
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (!sneaking) return;

        if (activeTicks > 0) {
            activeTicks--;
        } else {
            mc.field_1690.field_1832.method_23481(false);
            sneaking = false;
        }
    }

    @Override
    public void onDisable() {
        if (sneaking && mc.field_1690 != null) mc.field_1690.field_1832.method_23481(false);
        sneaking = false;
        activeTicks = 0;
        super.onDisable();
    }
}
