package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_1657;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(
        name = "Mob Grinder",
        category = Category.BOTS,
        desc = "Автоматический удар по мобам с идеальным кулдауном атаки на фермах опыта."
)
@Environment(EnvType.CLIENT)
public class MobGrinder extends Module {

    public final SliderSetting distance = new SliderSetting(this, "Дистанция", 4.0f, 2.0f, 5.5f, 0.5f);
    public final BooleanSetting monstersOnly = new BooleanSetting(this, "Только монстры", true);
    public final BooleanSetting syncCooldown = new BooleanSetting(this, "Кулдаун 100%", true);

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (syncCooldown.getValue()) {
            if (mc.field_1724.method_7261(0.5f) < 0.95f) return; // Ожидание 100% кулдауна удара
        }

        float range = distance.getValue();
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity == mc.field_1724 || !entity.method_5805() || entity instanceof class_1657) continue;
            if (mc.field_1724.method_5739(entity) > range) continue;

            if (monstersOnly.getValue() && !(entity instanceof class_1588)) continue;
            if (!(entity instanceof class_1308)) continue;

            mc.field_1761.method_2918(mc.field_1724, entity);
            mc.field_1724.method_6104(class_1268.field_5808);
            return; // Бьем по одному мобу за тик
        }
    }
}
