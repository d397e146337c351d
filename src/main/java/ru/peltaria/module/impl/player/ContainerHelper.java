package ru.peltaria.module.impl.player;

import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;

/**
 * ContainerHelper — быстрое перемещение предметов между контейнером и инвентарём.
 */
@ModuleInfo(
        name = "ContainerHelper",
        desc = "Быстрое перемещение, выгрузка и сортировка предметов в сундуках",
        category = Category.PLAYER
)
public class ContainerHelper extends ru.peltaria.module.api.Module {

    public BooleanSetting dropButton = new BooleanSetting(this, "Кнопка выбросить", true);
    public BooleanSetting stashButton = new BooleanSetting(this, "Кнопка сложить", true);
    public BooleanSetting takeButton = new BooleanSetting(this, "Кнопка забрать", true);

    /**
     * Быстрая выгрузка всех предметов из контейнера
     */
    public void takeAll(net.minecraft.class_465<?> screen) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        net.minecraft.class_1703 handler = screen.method_17577();
        
        for (net.minecraft.class_1735 slot : handler.field_7761) {
            if (slot.method_7681() && slot.field_7871 != mc.field_1724.method_31548()) {
                mc.field_1761.method_2906(handler.field_7763, slot.field_7874, 0, net.minecraft.class_1713.field_7794, mc.field_1724);
            }
        }
    }

    /**
     * Быстрое складывание всех предметов из инвентаря в контейнер
     */
    public void stashAll(net.minecraft.class_465<?> screen) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        net.minecraft.class_1703 handler = screen.method_17577();
        
        for (net.minecraft.class_1735 slot : handler.field_7761) {
            if (slot.method_7681() && slot.field_7871 == mc.field_1724.method_31548()) {
                mc.field_1761.method_2906(handler.field_7763, slot.field_7874, 0, net.minecraft.class_1713.field_7794, mc.field_1724);
            }
        }
    }
}
