package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1828;
import net.minecraft.class_1844;
import net.minecraft.class_2828;
import net.minecraft.class_4081;
import net.minecraft.class_636;
import net.minecraft.class_9334;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "Auto Potion", desc = "Быстрый заброс взрывных зелий баффов под ноги по бинду", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class AutoPotion extends ru.peltaria.module.api.Module {

    public BooleanSetting strength = new BooleanSetting(this, "Зелье Силы", true);
    public BooleanSetting speed = new BooleanSetting(this, "Зелье Скорости", true);
    public BooleanSetting fireRes = new BooleanSetting(this, "Огнестойкость", true);


    @Override
    public void onEnable() {
        throwPotions();
        toggle();
    }

    private void throwPotions() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        int oldSlot = mc.field_1724.method_31548().method_67532();
        int slot = findBeneficialSplashPotion();

        if (slot != -1) {
            // Переключаемся на слот
            mc.field_1724.method_31548().method_61496(slot);
            syncSlot();

            // Сохраняем старый взгляд и смотрим вниз (для зельев под ногами)
            float oldPitch = mc.field_1724.method_36455();
            mc.field_1724.method_36457(90.0f);

            // Отправляем пакет на смену взгляда
            if (mc.method_1562() != null) {
                mc.method_1562().method_52787(new class_2828.class_2831(
                        mc.field_1724.method_36454(),
                        90.0f,
                        mc.field_1724.method_24828(),
                        false
                ));
            }

            // Бросаем (клик по ПКМ)
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            mc.field_1724.method_6104(class_1268.field_5808);

            // Возвращаем реальный угол взгляда игрока
            mc.field_1724.method_36457(oldPitch);

            // Возвращаем старый слот обратно
            mc.field_1724.method_31548().method_61496(oldSlot);
            syncSlot();

            NotificationManager.send("Зелье баффа успешно брошено!", NotificationManager.Type.INFO, 1500L);
        } else {
            NotificationManager.send("В хотбаре нет подходящих взрывных зелий!", NotificationManager.Type.WARNING, 2000L);
        }
    }

    // Синхронизирует выбранный слот с сервером через приватный метод
    private static void syncSlot() {
        try {
            var m = class_636.class.getDeclaredMethod("method_2911");
            m.setAccessible(true);
            m.invoke(mc.field_1761);
        } catch (Throwable ignored) {}
    }

    private int findBeneficialSplashPotion() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() instanceof class_1828) {
                class_1844 potionContents = stack.method_58694(class_9334.field_49651);
                if (potionContents != null) {
                    for (class_1293 effect : potionContents.method_57397()) {
                        var type = effect.method_5579().comp_349();

                        // Бросаем только зелья с полезными эффектами
                        if (type.method_18792() != class_4081.field_18271) continue;
                        return i;

                    }
                }
            }
        }
        return -1;
    }
}
