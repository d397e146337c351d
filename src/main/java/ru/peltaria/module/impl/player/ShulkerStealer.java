package ru.peltaria.module.impl.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_476;
import net.minecraft.class_495;
import net.minecraft.class_7923;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(name = "Safe Shulker Stealer", desc = "Быстрый лут сундуков и шалкеров с авто-сортировкой хотбара", category = Category.PLAYER)
@Environment(EnvType.CLIENT)
public class ShulkerStealer extends ru.peltaria.module.api.Module {

    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 20f, 0f, 120f, 5f);
    public BooleanSetting onlyValuables = new BooleanSetting(this, "Только ценный лут", true);
    public BooleanSetting autoClose = new BooleanSetting(this, "Авто-закрытие", true);
    public BooleanSetting sortHotbar = new BooleanSetting(this, "Сортировка хотбара под PVP", true);

    private final TimerUtil timer = new TimerUtil();

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        if (!(mc.field_1755 instanceof class_476) && !(mc.field_1755 instanceof class_495)) return;

        class_1703 handler = mc.field_1724.field_7512;
        if (handler == null) return;

        int containerSlots = (mc.field_1755 instanceof class_495) ? 27 : handler.field_7761.size() - 36;

        boolean empty = true;
        for (int i = 0; i < containerSlots; i++) {
            class_1735 slot = handler.method_7611(i);
            if (!slot.method_7681()) continue;

            empty = false;
            class_1799 stack = slot.method_7677();

            if (onlyValuables.getValue() && !isValuable(stack)) continue;

            if (timer.hasTimeElapsed((long) delay.getValue().floatValue())) {
                mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7794, mc.field_1724);
                timer.reset();
                break;
            }
        }

        if (empty && autoClose.getValue()) {
            mc.field_1724.method_7346();
            if (sortHotbar.getValue()) organizeHotbar();
        }
    }

    private boolean isValuable(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8288 || item == class_1802.field_8463 ||
                item == class_1802.field_8367 || item == class_1802.field_49814 ||
                item == class_1802.field_8634 || item == class_1802.field_49098 ||
                item == class_1802.field_8833 || item == class_1802.field_22020 ||
                item == class_1802.field_8477 || item == class_1802.field_8687 ||
                item == class_1802.field_8287 || item == class_1802.field_8301 ||
                item == class_1802.field_23141 || item == class_1802.field_8281 ||
                item == class_1802.field_8786) return true;
        // Anything else counts as valuable by its registry id
        String id = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();
        return id.contains("netherite") || id.contains("diamond") || id.contains("shulker") || id.contains("sphere") || id.contains("spear") || id.contains("trident");
    }

    private void organizeHotbar() {
        setHotbarItem(class_1802.field_8634, 0);
        setHotbarItem(class_1802.field_49814, 1);
        setHotbarItem(class_1802.field_49098, 2);
    }

    private void setHotbarItem(class_1792 item, int targetSlot) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        if (mc.field_1724.method_31548().method_5438(targetSlot).method_31574(item)) return;

        for (int i = 9; i < 36; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_31574(item)) {
                mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, i, targetSlot, class_1713.field_7791, mc.field_1724);
                return;
            }
        }
    }
}
