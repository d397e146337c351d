package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_490;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(
        name = "Auto Drop",
        desc = "Автоматически выбрасывает мусорные предметы",
        category = Category.BOTS
)
@Environment(EnvType.CLIENT)
public class AutoDrop extends Module {

    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 120.0f, 50.0f, 500.0f, 10.0f);
    public BooleanSetting seeds = new BooleanSetting(this, "Семена", true);
    public BooleanSetting flesh = new BooleanSetting(this, "Гнилая плоть и паучьи глаза", true);
    public BooleanSetting stoneTrash = new BooleanSetting(this, "Гравий, диорит и гранит", true);
    public BooleanSetting brokenTools = new BooleanSetting(this, "Деревянные инструменты", false);
    public BooleanSetting dropHotbar = new BooleanSetting(this, "Выбрасывать из хотбара", false);
    public BooleanSetting inInvOnly = new BooleanSetting(this, "Только в открытом инвентаре", true);

    private final StopGPT timer = new StopGPT();

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1761 == null || mc.field_1687 == null) return;

        if (inInvOnly.getValue()) {
            if (mc.field_1755 == null) return;
        }

        if (mc.field_1755 != null && !(mc.field_1755 instanceof class_490)) {
            return;
        }

        if (!timer.hasTimePassed((long) delay.getValue().floatValue())) return;

        // Slots 9-35 are the main inventory, 36-44 the hotbar
        int endSlot = dropHotbar.getValue() ? 45 : 36;
        
        for (int i = 9; i < endSlot; i++) {
            class_1735 slot = mc.field_1724.field_7498.method_7611(i);
            if (isJunk(slot.method_7677())) {
                mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, i, 1, class_1713.field_7795, mc.field_1724); // 1 = Drop full stack
                timer.reset();
                return;
            }
        }
    }

    private boolean isJunk(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        
        if (seeds.getValue() && (item == class_1802.field_8284 || item == class_1802.field_8281 || item == class_1802.field_8159 || item == class_1802.field_8316)) return true;
        if (flesh.getValue() && (item == class_1802.field_8243 || item == class_1802.field_8463 || item == class_1802.field_8367)) return true;
        if (stoneTrash.getValue() && (item == class_1802.field_8829 || item == class_1802.field_8639 || item == class_1802.field_8496 || item == class_1802.field_8548 || item == class_1802.field_8757)) return true;
        if (brokenTools.getValue() && (item == class_1802.field_8399 || item == class_1802.field_8255 || item == class_1802.field_8403 || item == class_1802.field_8747)) return true;
        
        return false;
    }
}
