package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2868;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(name = "Shield Breaker", desc = "Автоматически сбивает щиты врагов топором", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class ShieldBreaker extends Module {

    public SliderSetting range = new SliderSetting(this, "Дистанция", 4.0f, 3.0f, 6.0f, 0.2f);
    public BooleanSetting swapBack = new BooleanSetting(this, "Свап обратно", true);

    private final StopGPT timer = new StopGPT();

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;
        if (!timer.hasTimePassed(150)) return;

        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724) continue;
            if (!player.method_5805()) continue;
            // skip spectators
            if (player.method_7325()) continue;
            if (mc.field_1724.method_5739(player) > range.getValue()) continue;
            // only targets that are currently blocking with a shield
            if (!player.method_6039()) continue;

            int axeSlot = findAxeSlot();
            if (axeSlot == -1) continue;

            int previousSlot = mc.field_1724.method_31548().method_67532();
            setSlot(axeSlot);
            mc.field_1761.method_2918(mc.field_1724, player);
            mc.field_1724.method_6104(class_1268.field_5808);
            if (swapBack.getValue()) setSlot(previousSlot);

            timer.reset();
            return;
        }
    }

    private void setSlot(int slot) {
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null)
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
    }

    // searches the hotbar for an axe
    private int findAxeSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            if (stack.method_7909() instanceof class_1743) return i;
        }
        return -1;
    }
}
