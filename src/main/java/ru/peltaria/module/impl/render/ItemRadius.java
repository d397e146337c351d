package ru.peltaria.module.impl.render;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import ru.peltaria.manager.event_impl.EventRender3D;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;

/**
 * ItemRadius: Показывает зону действия трапки, сферы или лома в руке.
 */
@ModuleInfo(
        name = "ItemRadius",
        desc = "Отображает зону действия трапки, сферы и лома в руке (FunTime)",
        category = Category.RENDER
)
public class ItemRadius extends ru.peltaria.module.api.Module {

    public BooleanSetting trapka = new BooleanSetting(this, "Трапка (3x3)", true);
    public BooleanSetting sphere = new BooleanSetting(this, "Сфера (10м)", true);
    public BooleanSetting highlightPlayers = new BooleanSetting(this, "Подсветка игроков", true);

    public ColorSetting trapkaColor = new ColorSetting(this, "Цвет трапки", 0x889922EE);
    public ColorSetting sphereColor = new ColorSetting(this, "Цвет сферы", 0x8822EEDD);
    public ColorSetting playerInsideColor = new ColorSetting(this, "Цвет при игроке", 0x88FF2222);

    @EventHandler
    public void onRender3D(EventRender3D event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_1799 mainHand = mc.field_1724.method_6047();
        class_1799 offHand = mc.field_1724.method_6079();

        // A matching item in either hand counts.
        boolean hasTrapka = isTrapkaItem(mainHand) || isTrapkaItem(offHand);
        boolean hasSphere = isSphereItem(mainHand) || isSphereItem(offHand);

        // Зона считается только если включена соответствующая настройка и предмет в руке
        if (hasTrapka && trapka.getValue()) {
            class_2338 p = mc.field_1724.method_24515();
            // The box spans 3 units on each axis from the player's block, shifted one block back
            // on x and z. For p=(10,64,-5) it runs from (9,64,-6) to (12,67,-3).
            class_238 area = new class_238(p.method_10263() - 1.0, p.method_10264(), p.method_10260() - 1.0,
                              p.method_10263() + 2.0, p.method_10264() + 3.0, p.method_10260() + 2.0);

            // The player scan runs before highlightPlayers is read, so it happens even when
            // highlighting is off.
            int boxColor = isAnyPlayerInside(area) && highlightPlayers.getValue() ?
                    playerInsideColor.getValue() : trapkaColor.getValue();

            // Цвет зоны вычисляется, но отрисовка не выполняется
        }

        if (hasSphere && sphere.getValue()) {
            // Отрисовка сферы не выполняется
        }
    }

    private boolean isTrapkaItem(class_1799 stack) {
        // Null stacks and stacks where method_7960 is true never match.
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31574(class_1802.field_22026)) return true;
        return false;
    }

    private boolean isSphereItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // Either of two items counts as a sphere item.
        return stack.method_31574(class_1802.field_8254) || stack.method_31574(class_1802.field_8754);
    }

    private boolean isAnyPlayerInside(class_238 area) {
        for (class_1657 player : mc.field_1687.method_18456()) {
            // Skips mc.field_1724 itself. A player counts only if method_5805 is true, method_7325
            // is false, and its method_5829 box passes method_994 against area.
            if (player != mc.field_1724 && player.method_5805() && !player.method_7325() && player.method_5829().method_994(area)) {
                return true;
            }
        }
        // Also returned when method_18456 is empty.
        return false;
    }
}
