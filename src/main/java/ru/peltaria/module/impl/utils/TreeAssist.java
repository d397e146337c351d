package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1743;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(
        name = "Tree Assist",
        category = Category.BOTS,
        desc = "Автоматически дорубает дерево вверх при срубании нижнего бревна."
)
@Environment(EnvType.CLIENT)
public class TreeAssist extends Module {

    public final SliderSetting maxLogs = new SliderSetting(this, "Макс. бревен", 20f, 5f, 60f, 5f);
    private final TimerUtil timer = new TimerUtil();

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (!(mc.field_1724.method_6047().method_7909() instanceof class_1743)) return;

        if (!timer.hasTimeElapsed(140)) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y <= 6; y++) {
                    class_2338 p = playerPos.method_10069(x, y, z);
                    class_2680 s = mc.field_1687.method_8320(p);

                    if (s.method_26164(class_3481.field_15475)) {
                        mc.field_1761.method_2902(p, class_2350.field_11036);
                        mc.field_1724.method_6104(class_1268.field_5808);
                        timer.reset();
                        return;
                    }
                }
            }
        }
    }
}
