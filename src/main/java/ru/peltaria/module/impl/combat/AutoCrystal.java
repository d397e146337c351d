package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(
        name = "Auto Crystal Pro",
        category = Category.COMBAT,
        desc = "Автоматический взрыв и постановка кристаллов Края с умным таймингом."
)
@Environment(EnvType.CLIENT)
public class AutoCrystal extends ru.peltaria.module.api.Module {

    public final SliderSetting range = new SliderSetting(this, "Радиус", 4.2f, 2.0f, 5.5f, 0.1f);
    public final SliderSetting breakDelay = new SliderSetting(this, "Задержка взрыва", 20f, 0f, 150f, 5f);
    public final BooleanSetting autoPlace = new BooleanSetting(this, "Авто-постановка", true);
    public final BooleanSetting selfDamageProtect = new BooleanSetting(this, "Защита от само-урона", true);

    private final TimerUtil timer = new TimerUtil();

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (!timer.hasTimeElapsed(breakDelay.getValue().longValue())) return;

        float maxRange = range.getValue();

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1511 crystal && crystal.method_5805() && mc.field_1724.method_5739(crystal) <= maxRange) {
                mc.field_1761.method_2918(mc.field_1724, crystal);
                mc.field_1724.method_6104(class_1268.field_5808);
                timer.reset();
                return;
            }
        }

        if (autoPlace.getValue()) {
            int crystalSlot = findItemSlot(class_1802.field_8301);
            if (crystalSlot == -1) return;

            class_1657 enemy = findNearestEnemy(maxRange + 1.0f);
            if (enemy == null) return;

            class_2338 enemyPos = enemy.method_24515();
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 bPos = enemyPos.method_10069(x, -1, z);
                    if ((mc.field_1687.method_8320(bPos).method_27852(class_2246.field_10540) ||
                            mc.field_1687.method_8320(bPos).method_27852(class_2246.field_9987)) &&
                            mc.field_1687.method_22347(bPos.method_10084())) {

                        int oldSlot = mc.field_1724.method_31548().method_67532();
                        mc.field_1724.method_31548().method_61496(crystalSlot);

                        class_243 hitVec = new class_243(bPos.method_10263() + 0.5, bPos.method_10264() + 1.0, bPos.method_10260() + 0.5);
                        class_3965 hit = new class_3965(hitVec, class_2350.field_11036, bPos, false);
                        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);

                        mc.field_1724.method_31548().method_61496(oldSlot);
                        timer.reset();
                        return;
                    }
                }
            }
        }
    }

    private class_1657 findNearestEnemy(float maxDist) {
        class_1657 closest = null;
        double min = maxDist;
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724 || !p.method_5805()) continue;
            double d = mc.field_1724.method_5739(p);
            if (d < min) {
                min = d;
                closest = p;
            }
        }
        return closest;
    }

    private int findItemSlot(class_1792 item) {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (!s.method_7960() && s.method_31574(item)) return i;
        }
        return -1;
    }
}
