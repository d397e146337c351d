package ru.peltaria.module.impl.utils;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1545;
import net.minecraft.class_1588;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.HumanMath;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(
        name = "Smart Mob Grinder",
        category = Category.BOTS,
        desc = "Умный авто-фарм мобов с обходом лавы, режимами Незер/Обычный мир и легитным рейкастом."
)
@Environment(EnvType.CLIENT)
public class SmartMobGrinder extends Module {

    public final ModeSetting mode = new ModeSetting(this, "Режим мира", "Обычный мир", "Обычный мир", "Незер (Ад)");
    public final ModeSetting pattern = new ModeSetting(this, "Паттерн атак", "Human Legit", "Human Legit", "Fast Smooth", "Dynamic Spiral");
    public final SliderSetting distance = new SliderSetting(this, "Дистанция", 3.8f, 2.0f, 5.0f, 0.2f);
    public final SliderSetting aimSpeed = new SliderSetting(this, "Скорость наводки", 0.45f, 0.1f, 1.0f, 0.05f);

    public final BooleanSetting avoidLava = new BooleanSetting(this, "Обход лавы и обрывов", true);
    public final BooleanSetting wallsCheck = new BooleanSetting(this, "Не бить сквозь стены", true);
    public final BooleanSetting witherSkeletonFocus = new BooleanSetting(this, "Фокус на Визер-скелетов", true);

    private final TimerUtil attackTimer = new TimerUtil();
    private final Random random = new Random();

    @EventHandler
    public void onTick(EventTick event) {

        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        if (avoidLava.getValue() && isLavaOrPitAhead()) {
            if (mc.field_1690 != null) mc.field_1690.field_1894.method_23481(false);
        }

        if (mc.field_1724.method_7261(0.5f) < 0.92f) return;

        float maxDist = distance.getValue();
        class_1297 bestTarget = findBestTarget(maxDist);

        if (!(bestTarget instanceof class_1309 target)) return;

        if (wallsCheck.getValue() && !canSeeTargetLegit(target)) return;

        class_243 targetCenter = target.method_33571().method_1031(0.0, -0.25, 0.0);
        float[] rots = HumanMath.calculateHumanRotations(
                mc.field_1724.method_33571(), targetCenter,
                mc.field_1724.method_36454(), mc.field_1724.method_36455(),
                aimSpeed.getValue()
        );

        mc.field_1724.method_36456(rots[0]);
        mc.field_1724.method_36457(rots[1]);

        long delay = pattern.is("Human Legit") ? (80 + random.nextInt(40)) : 40;
        if (attackTimer.hasTimeElapsed(delay)) {
            mc.field_1761.method_2918(mc.field_1724, target);
            mc.field_1724.method_6104(class_1268.field_5808);
            attackTimer.reset();
        }
    }

    private class_1297 findBestTarget(float maxDist) {
        class_1297 best = null;
        double closest = maxDist;
        boolean isNether = mode.is("Незер (Ад)");

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e == mc.field_1724 || !e.method_5805() || e instanceof class_1657) continue;
            double dist = mc.field_1724.method_5739(e);
            if (dist > maxDist || dist >= closest) continue;

            if (isNether) {
                if (witherSkeletonFocus.getValue() && e instanceof class_1639) return e;
                if (e instanceof class_1545 || e instanceof class_1639 || e instanceof class_1588) {
                    best = e; closest = dist;
                }
            } else {
                if (e instanceof class_1588 || e instanceof class_1308) {
                    best = e; closest = dist;
                }
            }
        }
        return best;
    }

    private boolean canSeeTargetLegit(class_1309 target) {
        class_243 eye = mc.field_1724.method_33571();
        class_243 targetEye = target.method_33571();
        class_3959 ctx = new class_3959(eye, targetEye, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mc.field_1724);
        class_3965 result = mc.field_1687.method_17742(ctx);
        return result.method_17783() == class_239.class_240.field_1333 || result.method_17777().equals(target.method_24515());
    }

    private boolean isLavaOrPitAhead() {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;
        class_243 look = mc.field_1724.method_5720().method_1021(1.5D);
        class_2338 ahead = class_2338.method_49638(mc.field_1724.method_33571().method_1019(look));

        for (int y = -2; y <= 0; y++) {
            class_2338 pos = ahead.method_10086(y);
            if (mc.field_1687.method_8320(pos).method_27852(class_2246.field_10164) || mc.field_1687.method_8320(pos).method_27852(class_2246.field_10036)) return true;
        }

        return mc.field_1687.method_22347(ahead) && mc.field_1687.method_22347(ahead.method_10074()) && mc.field_1687.method_22347(ahead.method_10087(2));
    }
}
