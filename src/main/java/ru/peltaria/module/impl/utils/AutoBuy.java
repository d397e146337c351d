package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(name = "Auto Buy", desc = "Автоматическая скупка выгодных предметов с аукциона (/ah) на ReallyWorld", category = Category.BOTS)
@Environment(EnvType.CLIENT)
public class AutoBuy extends Module {
    public BooleanSetting autoConfirm = new BooleanSetting(this, "Авто-подтверждение", true);
    public SliderSetting speedMs = new SliderSetting(this, "Скорость клика (мс)", 150.0f, 50.0f, 600.0f, 25.0f);

    private final TimerUtil clickTimer = new TimerUtil();

    @Override
    public void onEnable() {
        NotificationManager.send("Auto Buy активен! Откройте аукцион (/ah).", NotificationManager.Type.INFO, 2500);
        clickTimer.reset();
        super.onEnable();
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        if (mc.field_1724.field_7512 instanceof class_1707 generic) {
            if (!clickTimer.hasTimeElapsed(speedMs.getValue().longValue())) return;

            int totalSlots = generic.field_7761.size();
            
            // Container slots only; the last 36 belong to the player inventory
            for (int i = 0; i < totalSlots - 36; i++) {
                class_1735 slot = generic.method_7611(i);
                if (slot != null && slot.method_7681()) {
                    String stackName = slot.method_7677().method_7964().getString().toLowerCase();
                    
                    // Авто-подтверждение
                    if (autoConfirm.getValue()) {
                        if (stackName.contains("подтвердить") || stackName.contains("купить") || stackName.contains("согласен") || stackName.contains("confirm")) {
                            mc.field_1761.method_2906(generic.field_7763, i, 0, class_1713.field_7790, mc.field_1724);
                            clickTimer.reset();
                            NotificationManager.send("Куплен предмет: " + slot.method_7677().method_7964().getString(), NotificationManager.Type.INFO, 2000);
                            return;
                        }
                    }
                }
            }
        }
    }
}
