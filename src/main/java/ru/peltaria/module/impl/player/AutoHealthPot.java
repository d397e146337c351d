package ru.peltaria.module.impl.player;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2868;
import net.minecraft.class_2886;
import net.minecraft.class_9334;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(name = "AutoHealthPot", desc = "Автоматический бросок зелья исцеления под ноги при низком ХП", category = Category.PLAYER)
public class AutoHealthPot extends ru.peltaria.module.api.Module {
    public SliderSetting healthThreshold = new SliderSetting(this, "Порог здоровья", 10f, 2f, 18f, 1f);
    public BooleanSetting swapBack = new BooleanSetting(this, "Свап обратно", true);

    private final StopGPT timer = new StopGPT();
    private int originalSlot = -1;
    private boolean throwing = false;

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (throwing) {
            if (timer.hasTimePassed(150)) {
                if (swapBack.getValue() && originalSlot != -1) {
                    setSlot(originalSlot);
                }
                originalSlot = -1;
                throwing = false;
            }
            return;
        }

        if (mc.field_1724.method_6032() <= healthThreshold.getValue()) {
            int potSlot = findSplashPotSlot();
            if (potSlot != -1 && timer.hasTimePassed(500)) {
                originalSlot = mc.field_1724.method_31548().method_67532();
                setSlot(potSlot);
                // Look straight down so the potion lands at the player's feet
                mc.field_1724.field_3944.method_52787(new class_2886(class_1268.field_5808, 0, mc.field_1724.method_36454(), 90f));
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                throwing = true;
                timer.reset();
            }
        }
    }

    private int findSplashPotSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(class_1802.field_8436)) {
                class_1844 contents = stack.method_58694(class_9334.field_49651);
                if (contents == null) continue;
                for (class_1293 effect : contents.method_57397()) {
                    if (effect.method_5579().equals(class_1294.field_5915)) return i;
                }
            }
        }
        return -1;
    }

    private void setSlot(int slot) {
        mc.field_1724.method_31548().method_61496(slot);
        mc.field_1724.field_3944.method_52787(new class_2868(slot));
    }
}
