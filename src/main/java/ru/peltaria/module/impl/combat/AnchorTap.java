package ru.peltaria.module.impl.combat;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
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
import net.minecraft.class_2741;
import net.minecraft.class_2868;
import net.minecraft.class_3965;
import net.minecraft.class_636;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@Environment(EnvType.CLIENT)
@ModuleInfo(name = "Anchor Tap", desc = "Автоматически заряжает и взрывает Якорь Возрождения при постановке", category = Category.COMBAT)
public class AnchorTap extends ru.peltaria.module.api.Module {

    public SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 50.0f, 0.0f, 300.0f, 10.0f);
    public BooleanSetting swapBack = new BooleanSetting(this, "Свап обратно", true);
    public BooleanSetting autoCharge = new BooleanSetting(this, "Авто-зарядка", true);
    public BooleanSetting autoExplode = new BooleanSetting(this, "Авто-взрыв", true);
    public BooleanSetting pvpSafety = new BooleanSetting(this, "PvP безопасность", true);

    private final StopGPT timer = new StopGPT();
    private int originalSlot = -1;

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_2338 highlightedAnchor = null;
        class_3965 highlightedHit = null;

        if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1332) {
            class_3965 bhr = (class_3965) mc.field_1765;
            if (isAnchor(bhr.method_17777())) {
                highlightedAnchor = bhr.method_17777();
                highlightedHit = bhr;
            }
        }

        if (highlightedAnchor == null) {
            highlightedAnchor = findNearbyAnchor(4);
            if (highlightedAnchor != null) {
                class_243 vec = new class_243(highlightedAnchor.method_10263() + 0.5, highlightedAnchor.method_10264() + 1.0, highlightedAnchor.method_10260() + 0.5);
                highlightedHit = new class_3965(vec, class_2350.field_11036, highlightedAnchor, false);
            }
        }

        if (highlightedAnchor == null || highlightedHit == null) return;

        if (pvpSafety.getValue()) {
            if (!hasEnemyNear(highlightedAnchor, 5.5)) return;
            if (mc.field_1724.method_6032() < 8.0f && !hasTotemOrShield()) return;
        }

        if (!timer.hasTimePassed((long) delay.getValue().floatValue())) return;

        class_2680 bs = mc.field_1687.method_8320(highlightedAnchor);
        int charges = 0;
        try {
            charges = bs.method_11654(class_2741.field_23187);
        } catch (Exception ignored) {}

        if (charges == 0 && autoCharge.getValue()) {
            int glowstone = findHotbarItem(class_1802.field_8801);
            if (glowstone != -1) {
                if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
                setSlot(glowstone);
                interactBlock(highlightedHit);
                timer.reset();
            }
        } else if (charges > 0 && autoExplode.getValue()) {
            if (mc.field_1724.method_6047().method_31574(class_1802.field_8801)) {
                int otherSlot = findNonGlowstoneSlot();
                if (otherSlot != -1) setSlot(otherSlot);
            }
            interactBlock(highlightedHit);
            timer.reset();

            if (swapBack.getValue() && originalSlot != -1) {
                setSlot(originalSlot);
                originalSlot = -1;
            }
        }
    }

    private boolean isAnchor(class_2338 pos) {
        if (mc.field_1687 == null || pos == null) return false;
        return mc.field_1687.method_8320(pos).method_26204() == class_2246.field_23152;
    }

    private class_2338 findNearbyAnchor(int range) {
        class_2338 center = mc.field_1724.method_24515();
        for (int x = -range; x <= range; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -range; z <= range; z++) {
                    class_2338 p = center.method_10069(x, y, z);
                    if (isAnchor(p)) return p;
                }
            }
        }
        return null;
    }

    private boolean hasEnemyNear(class_2338 pos, double range) {
        class_243 center = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        for (class_1657 player : mc.field_1687.method_18456()) {
            if (player == mc.field_1724 || !player.method_5805() || player.method_7325() || isFriend(player)) continue;
            double dist = Math.sqrt(Math.pow(player.method_23317() - center.field_1352, 2) + Math.pow(player.method_23318() - center.field_1351, 2) + Math.pow(player.method_23321() - center.field_1350, 2));
            if (dist <= range) return true;
        }
        return false;
    }

    private boolean hasTotemOrShield() {
        class_1799 off = mc.field_1724.method_6079();
        return off.method_31574(class_1802.field_8288) || off.method_31574(class_1802.field_8255);
    }

    private void setSlot(int slot) {
        if (mc.field_1724 == null || slot < 0 || slot >= 9) return;
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
        // Private slot sync in the interaction manager, invoked reflectively
        try {
            Method m = class_636.class.getDeclaredMethod("method_2911");
            m.setAccessible(true);
            m.invoke(mc.field_1761);
        } catch (Throwable ignored) {}
    }

    private void interactBlock(class_3965 bhr) {
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, bhr);
        mc.field_1724.method_6104(class_1268.field_5808);
    }

    private int findHotbarItem(class_1792 item) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(item)) return i;
        }
        return -1;
    }

    private int findNonGlowstoneSlot() {
        for (int i = 0; i < 9; i++) {
            if (!mc.field_1724.method_31548().method_5438(i).method_31574(class_1802.field_8801)) return i;
        }
        return -1;
    }

    private boolean isFriend(class_1297 entity) {
        if (Client.get() != null && Client.get().friendManager() != null) {
            try {
                return Client.get().friendManager().isFriend(entity.method_5477().getString());
            } catch (Exception ignored) {}
        }
        return false;
    }

    @Override
    public void onDisable() {
        originalSlot = -1;
        super.onDisable();
    }
}
