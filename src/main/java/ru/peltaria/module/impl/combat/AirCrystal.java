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
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2868;
import net.minecraft.class_2879;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_9362;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@Environment(EnvType.CLIENT)
@ModuleInfo(name = "Air Crystal", desc = "Подбрасывает врага в воздух и молниеносно спамит кристаллами на лету", category = Category.COMBAT)
public class AirCrystal extends ru.peltaria.module.api.Module {

    private final SliderSetting range = new SliderSetting(this, "Дистанция", 5.0f, 2.5f, 7.0f, 0.5f);
    private final SliderSetting spamDelay = new SliderSetting(this, "Задержка спама (мс)", 30.0f, 0.0f, 150.0f, 5.0f);
    private final BooleanSetting launchHit = new BooleanSetting(this, "Подброс при ударе", true);
    private final BooleanSetting maceLaunch = new BooleanSetting(this, "Свап булавы для подброса", true);
    private final BooleanSetting autoObsidian = new BooleanSetting(this, "Авто-обсидиан", true);
    private final BooleanSetting swapBack = new BooleanSetting(this, "Возврат оружия", true);

    private final StopGPT timer = new StopGPT();
    private int originalSlot = -1;

    @Override
    public void onEnable() {
        originalSlot = -1;
        timer.reset();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (swapBack.getValue() && originalSlot != -1) {
            setSlot(originalSlot);
        }
        originalSlot = -1;
        super.onDisable();
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_1657 target = findTarget();
        if (target == null) {
            if (swapBack.getValue() && originalSlot != -1) {
                setSlot(originalSlot);
                originalSlot = -1;
            }
            return;
        }

        boolean targetAirborne = !target.method_24828() || target.method_23318() > mc.field_1724.method_23318() + 0.55 || target.method_18798().field_1351 > 0.05;

        if (!targetAirborne) {
            // Булава для подброса, если цель ещё на земле
            if (launchHit.getValue() && mc.field_1724.method_5739(target) <= 3.8f) {
                if (maceLaunch.getValue()) {
                    int maceSlot = findMaceSlot();
                    if (maceSlot != -1 && mc.field_1724.method_31548().method_67532() != maceSlot) {
                        if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
                        setSlot(maceSlot);
                    }
                }
                if (mc.field_1724.method_7261(0.0f) >= 0.85f) {
                    mc.field_1761.method_2918(mc.field_1724, target);
                    mc.field_1724.method_6104(class_1268.field_5808);
                }
            }
            return;
        }

        if (!timer.hasTimePassed((long) spamDelay.getValue().floatValue())) return;

        // ПРИОРИТЕТ 1: Поджечь существующий кристалл возле цели
        if (detonateCrystalsNear(target)) {
            timer.reset();
            return;
        }

        // ПРИОРИТЕТ 2: Найти блок основания или поставить обсидиан
        class_2338 base = findBaseUnder(target);
        if (base == null && autoObsidian.getValue()) {
            base = placeObsidianUnder(target);
        }

        if (base != null) {
            placeCrystalOn(base);
            detonateCrystalsNear(target);
            timer.reset();
        }
    }

    private boolean detonateCrystalsNear(class_1657 target) {
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1511)) continue;
            if (entity.method_31481()) continue;

            double distToTarget = target.method_5739(entity);
            double distToPlayer = mc.field_1724.method_5739(entity);
            if (distToTarget <= 4.2 && distToPlayer <= 5.5) {
                mc.field_1761.method_2918(mc.field_1724, entity);
                mc.field_1724.method_6104(class_1268.field_5808);
                return true;
            }
        }
        return false;
    }

    private class_2338 findBaseUnder(class_1657 target) {
        class_2338 pos = target.method_24515();
        for (int i = 0; i >= -3; i--) {
            class_2338 current = pos.method_10069(0, i, 0);
            class_2680 blockState = mc.field_1687.method_8320(current);
            if ((blockState.method_26204() == class_2246.field_10540 || blockState.method_26204() == class_2246.field_9987) &&
                    mc.field_1687.method_22347(current.method_10084())) {
                return current;
            }
        }
        return null;
    }

    private class_2338 placeObsidianUnder(class_1657 target) {
        int obsidianSlot = findHotbarItem(class_1802.field_8281);
        if (obsidianSlot == -1) return null;

        class_2338 floor = target.method_24515().method_10069(0, -1, 0);
        if (!mc.field_1687.method_22347(floor)) return null;

        class_2338 below = floor.method_10074();
        if (mc.field_1687.method_22347(below)) return null;

        if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
        setSlot(obsidianSlot);

        class_243 vec = new class_243(below.method_10263() + 0.5, below.method_10264() + 1.0, below.method_10260() + 0.5);
        class_3965 bhr = new class_3965(vec, class_2350.field_11036, below, false);
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, bhr);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2879(class_1268.field_5808));
        }
        return floor;
    }

    private void placeCrystalOn(class_2338 base) {
        int crystalSlot = findHotbarItem(class_1802.field_8301);
        boolean inOffhand = mc.field_1724.method_6079().method_31574(class_1802.field_8301);

        if (crystalSlot == -1 && !inOffhand) return;

        class_1268 hand = inOffhand ? class_1268.field_5810 : class_1268.field_5808;

        if (!inOffhand && crystalSlot != -1) {
            if (mc.field_1724.method_31548().method_67532() != crystalSlot) {
                if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
                setSlot(crystalSlot);
            }
        }

        class_243 vec = new class_243(base.method_10263() + 0.5, base.method_10264() + 1.0, base.method_10260() + 0.5);
        class_3965 bhr = new class_3965(vec, class_2350.field_11036, base, false);
        mc.field_1761.method_2896(mc.field_1724, hand, bhr);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2879(hand));
        }
    }

    private class_1657 findTarget() {
        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
            class_3966 ehr = (class_3966) mc.field_1765;
            if (ehr.method_17782() instanceof class_1657 p && ehr.method_17782() != mc.field_1724) {
                if (p.method_5805() && !p.method_7325()) return p;
            }
        }
        class_1657 bestTarget = null;
        double maxDist = range.getValue().floatValue();
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1657 p && entity != mc.field_1724) {
                if (p.method_5805() && !p.method_7325()) {
                    double dist = mc.field_1724.method_5739(p);
                    if (dist <= maxDist) {
                        maxDist = dist;
                        bestTarget = p;
                    }
                }
            }
        }
        return bestTarget;
    }

    private int findHotbarItem(class_1792 item) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(item)) return i;
        }
        return -1;
    }

    private int findMaceSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            if (stack.method_31574(class_1802.field_49814) || stack.method_7909() instanceof class_9362) return i;
            String name = stack.method_7964().getString().toLowerCase();
            if (name.contains("булав") || name.contains("mace")) return i;
        }
        return -1;
    }

    private void setSlot(int slot) {
        if (mc.field_1724 == null || slot < 0 || slot >= 9) return;
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }
}
