package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(name = "Auto Web", desc = "Траппер: автоматически ставит паутину под ноги врагам для комбо со Spear Mace", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class AutoWeb extends Module {

    public SliderSetting range = new SliderSetting(this, "Дистанция", 4.5f, 2.0f, 6.0f, 0.1f);
    public BooleanSetting predict = new BooleanSetting(this, "Предугадывание шага", true);
    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 150f, 50f, 500f, 25f);

    private final TimerUtil timer = new TimerUtil();

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (!timer.hasTimeElapsed((long) delay.getValue().floatValue())) return;

        int webSlot = findWebSlot();
        if (webSlot == -1) return;

        class_1309 target = findTarget();
        if (target == null) return;

        class_2338 targetPos = target.method_24515();

        // Смещаем позицию на блок по направлению движения цели
        if (predict.getValue() && (target.method_18798().field_1352 != 0 || target.method_18798().field_1350 != 0)) {
            int dx = (int) Math.signum(target.method_18798().field_1352);
            int dz = (int) Math.signum(target.method_18798().field_1350);
            targetPos = targetPos.method_10069(dx, 0, dz);
        }

        class_2680 blockState = mc.field_1687.method_8320(targetPos);
        if (!blockState.method_26215() && !blockState.method_51176() && !blockState.method_45474()) {
            return;
        }

        int oldSlot = mc.field_1724.method_31548().method_67532();
        mc.field_1724.method_31548().method_61496(webSlot);
        mc.field_1761.method_2911();

        class_3965 hitResult = new class_3965(
                new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5),
                class_2350.field_11036,
                targetPos.method_10074(),
                false
        );

        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hitResult);
        mc.field_1724.method_6104(class_1268.field_5808);

        mc.field_1724.method_31548().method_61496(oldSlot);
        mc.field_1761.method_2911();

        timer.reset();
    }

    private int findWebSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8786)) {
                return i;
            }
        }
        return -1;
    }

    private class_1309 findTarget() {
        class_1309 bestTarget = null;
        double maxDistance = range.getValue() * range.getValue();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity == mc.field_1724) continue;
            if (!(entity instanceof class_1309 living) || !living.method_5805()) continue;
            if (entity instanceof class_1657 p && (p.method_7325() || p.method_68878())) continue;

            double distance = mc.field_1724.method_5858(living);
            if (distance <= maxDistance) {
                maxDistance = distance;
                bestTarget = living;
            }
        }
        return bestTarget;
    }
}
