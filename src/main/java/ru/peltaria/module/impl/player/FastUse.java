package ru.peltaria.module.impl.player;

import java.lang.reflect.Field;

import net.minecraft.class_1802;
import net.minecraft.class_310;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

/**
 * FastUse: Убирает задержку использования предметов и зелий.
 */
@ModuleInfo(name = "FastUse", desc = "Убирает задержку использования предметов и зелий", category = Category.PLAYER)
public class FastUse extends ru.peltaria.module.api.Module {

    public SliderSetting delay = new SliderSetting(this, "Задержка (тики)", 0.0F, 0.0F, 4.0F, 1.0F);
    public BooleanSetting onlyExp = new BooleanSetting(this, "Только опыт", false);

    private static Field itemUseCooldownField;

    static {
        try {
            // class_310.field_1752 - itemUseCooldown
            itemUseCooldownField = class_310.class.getDeclaredField("field_1752");
            itemUseCooldownField.setAccessible(true);
        } catch (Exception ignored) {}
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || itemUseCooldownField == null) return;

        // Если включен режим "Только опыт", проверяем предмет
        if (onlyExp.getValue()) {
            if (!mc.field_1724.method_6047().method_31574(class_1802.field_8287)) {
                return;
            }
        }

        try {
            int cooldown = itemUseCooldownField.getInt(mc);
            int delayTicks = delay.getValue().intValue();

            // Если текущий кулдаун больше нашей задержки, сбрасываем его до задержки
            if (cooldown > delayTicks) {
                itemUseCooldownField.setInt(mc, delayTicks);
            }
        } catch (Exception ignored) {}
    }
}
