package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1819;
import net.minecraft.class_2824;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "Shield Tap", desc = "Автоматически парирует щитом после атаки", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class ShieldTap extends Module {

    public SliderSetting durationTicks = new SliderSetting(this, "Длительность блока (тики)", 2.0f, 1.0f, 6.0f, 1.0f);

    private int blockTicks = 0;
    private boolean blocking = false;

    @EventHandler
    public void onPacket(EventPacket event) {
        if (!event.isSend()) return;
        if (mc.field_1724 == null) return;

        boolean holdingShield = mc.field_1724.method_6079().method_7909() instanceof class_1819
                || mc.field_1724.method_6047().method_7909() instanceof class_1819;
        if (!holdingShield) return;

        // entity interaction packet: hold the use key to raise the shield
        if (event.getPacket() instanceof class_2824) {
            blockTicks = (int) durationTicks.getValue().floatValue();
            mc.field_1690.field_1904.method_23481(true);
            blocking = true;
        }
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (!blocking) return;

        if (blockTicks > 0) {
            blockTicks--;
        } else {
            mc.field_1690.field_1904.method_23481(false);
            blocking = false;
        }
    }

    @Override
    public void onDisable() {
        if (blocking && mc.field_1690 != null) mc.field_1690.field_1904.method_23481(false);
        blocking = false;
        blockTicks = 0;
        super.onDisable();
    }
}
