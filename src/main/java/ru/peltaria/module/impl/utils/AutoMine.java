package ru.peltaria.module.impl.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_3965;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(
        name = "Auto Mine",
        category = Category.BOTS,
        desc = "Умный авто-шахтер под ReallyWorld: копание руд (алмазы, изумруды, золото) и починка кирки"
)
@Environment(EnvType.CLIENT)
public class AutoMine extends ru.peltaria.module.api.Module {

    public ModeSetting serverMode = new ModeSetting(this, "Режим", "ReallyWorld", "Vanilla");
    public BooleanSetting diamonds = new BooleanSetting(this, "Алмазы", true);
    public BooleanSetting emeralds = new BooleanSetting(this, "Изумруды", true);
    public BooleanSetting gold = new BooleanSetting(this, "Золото", true);
    public BooleanSetting coal = new BooleanSetting(this, "Уголь (Опыт)", true);
    public BooleanSetting redstone = new BooleanSetting(this, "Редстоун (Опыт)", true);
    public BooleanSetting autoTunnel = new BooleanSetting(this, "Копать тоннель 1x2", true);
    public BooleanSetting autoRepair = new BooleanSetting(this, "Умная починка кирки", true);
    public SliderSetting repairThreshold = new SliderSetting(this, "Порог починки (%)", 30.0f, 10.0f, 60.0f, 5.0f);
    public BooleanSetting savePickaxe = new BooleanSetting(this, "Своп при крит. прочности", true);
    public BooleanSetting stopOnLava = new BooleanSetting(this, "Защита от лавы", true);
    public SliderSetting scanRadius = new SliderSetting(this, "Радиус поиска руд", 4.5f, 2.0f, 6.0f, 0.5f);

    private class_2338 currentTarget = null;
    private boolean isRepairingMode = false;

    @Override
    public void onEnable() {
        currentTarget = null;
        isRepairingMode = false;
        NotificationManager.send("Auto Mine [ReallyWorld] активирован!", NotificationManager.Type.INFO, 2000L);
        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (mc.field_1690 != null) {
            mc.field_1690.field_1886.method_23481(false);
            mc.field_1690.field_1894.method_23481(false);
        }
        super.onDisable();
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        checkPickaxeDurability();

        if (stopOnLava.getValue() && isLavaNearby()) {
            mc.field_1690.field_1886.method_23481(false);
            mc.field_1690.field_1894.method_23481(false);
            NotificationManager.send("ВНИМАНИЕ: Лава рядом! Копание приостановлено.", NotificationManager.Type.WARNING, 2000L);
            return;
        }

        currentTarget = findBestTargetBlock();

        if (currentTarget != null) {
            selectBestPickaxe();
            rotateToBlock(currentTarget);

            mc.field_1690.field_1886.method_23481(true);

            class_2350 side = getOptimalBlockSide(currentTarget);
            mc.field_1761.method_2902(currentTarget, side);
            mc.field_1724.method_6104(class_1268.field_5808);
        } else {
            mc.field_1690.field_1886.method_23481(false);
        }
    }

    private void checkPickaxeDurability() {
        if (mc.field_1724 == null) return;

        class_1799 hand = mc.field_1724.method_6047();
        if (!isPickaxe(hand) || !hand.method_7963()) return;

        int max = hand.method_7936();
        int current = max - hand.method_7919();
        float percent = (float) current / max * 100.0f;

        if (autoRepair.getValue() && percent <= repairThreshold.getValue()) {
            if (!isRepairingMode) {
                isRepairingMode = true;
                NotificationManager.send("Кирка изношена (" + (int) percent + "%)! Поиск угля и редстоуна для починки...", NotificationManager.Type.INFO, 2500L);
            }
        } else if (percent >= 85.0f) {
            isRepairingMode = false;
        }

        if (savePickaxe.getValue() && current <= 25) {
            swapToBackupPickaxe();
        }
    }

    private boolean isLavaNearby() {
        class_2338 p = mc.field_1724.method_24515();
        for (class_2338 pos : class_2338.method_10097(p.method_10069(-2, -1, -2), p.method_10069(2, 2, 2))) {
            if (mc.field_1687.method_8320(pos).method_27852(class_2246.field_10164)) return true;
        }
        return false;
    }

    private class_2338 findBestTargetBlock() {
        class_2338 playerPos = mc.field_1724.method_24515();
        int r = (int) Math.ceil(scanRadius.getValue().floatValue());

        List<class_2338> validOres = new ArrayList<>();

        for (int x = -r; x <= r; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    double distSq = mc.field_1724.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                    if (distSq > scanRadius.getValue() * scanRadius.getValue()) continue;

                    class_2680 state = mc.field_1687.method_8320(pos);
                    if (isTargetOre(state.method_26204())) {
                        validOres.add(pos);
                    }
                }
            }
        }

        if (!validOres.isEmpty()) {
            // Сортировка: при починке приоритет рудам с опытом, иначе ценным рудам, затем дистанция
            validOres.sort(Comparator.comparingDouble(p -> {
                class_2248 b = mc.field_1687.method_8320(p).method_26204();
                double priority = 10.0;

                if (isRepairingMode) {
                    if (isXpOre(b)) priority = 1.0;
                } else {
                    if (isHighValueOre(b)) priority = 1.0;
                    else if (isXpOre(b)) priority = 3.0;
                }
                return priority * 100.0 + mc.field_1724.method_5649(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5);
            }));

            return validOres.get(0);
        }

        if (autoTunnel.getValue()) {
            if (mc.field_1765 instanceof class_3965 bh) {
                if (bh.method_17783() == class_239.class_240.field_1332) {
                    class_2338 bpos = bh.method_17777();
                    if (!mc.field_1687.method_8320(bpos).method_26215()) return bpos;
                }
            }
        }

        return null;
    }

    private boolean isTargetOre(class_2248 b) {
        if (diamonds.getValue() && (b == class_2246.field_10442 || b == class_2246.field_29029)) return true;
        if (emeralds.getValue() && (b == class_2246.field_10013 || b == class_2246.field_29220)) return true;
        if (gold.getValue() && (b == class_2246.field_10571 || b == class_2246.field_29026 || b == class_2246.field_23077)) return true;
        if (coal.getValue() && (b == class_2246.field_10418 || b == class_2246.field_29219)) return true;
        if (redstone.getValue() && (b == class_2246.field_10080 || b == class_2246.field_29030)) return true;
        return false;
    }

    private boolean isXpOre(class_2248 b) {
        return b == class_2246.field_10418 || b == class_2246.field_29219 || b == class_2246.field_10080 || b == class_2246.field_29030;
    }

    private boolean isHighValueOre(class_2248 b) {
        return b == class_2246.field_10442 || b == class_2246.field_29029 || b == class_2246.field_10013 || b == class_2246.field_29220 || b == class_2246.field_10571 || b == class_2246.field_29026;
    }

    private class_2350 getOptimalBlockSide(class_2338 pos) {
        class_243 eye = mc.field_1724.method_33571();
        class_243 center = class_243.method_24953(pos);
        class_243 diff = eye.method_1020(center);
        return class_2350.method_10142(diff.field_1352, diff.field_1351, diff.field_1350);
    }

    private void rotateToBlock(class_2338 pos) {
        if (!serverMode.getValue().equals("ReallyWorld")) return;

        class_243 center = class_243.method_24953(pos);
        double diffX = center.field_1352 - mc.field_1724.method_23317();
        double diffY = center.field_1351 - mc.field_1724.method_33571().field_1351;
        double diffZ = center.field_1350 - mc.field_1724.method_23321();

        double dist = class_3532.method_15355((float)(diffX * diffX + diffZ * diffZ));

        float targetYaw = (float)(class_3532.method_15349(diffZ, diffX) * 57.29577951308232) - 90.0f;
        float targetPitch = (float)-(class_3532.method_15349(diffY, dist) * 57.29577951308232);

        mc.field_1724.method_36456(class_3532.method_17821(0.4f, mc.field_1724.method_36454(), targetYaw));
        mc.field_1724.method_36457(class_3532.method_16439(0.4f, mc.field_1724.method_36455(), targetPitch));
    }

    private boolean isPickaxe(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        return stack.method_31574(class_1802.field_22024) || // Netherite
                stack.method_31574(class_1802.field_8377) || // Diamond
                stack.method_31574(class_1802.field_8403) || // Iron
                stack.method_31574(class_1802.field_8335) || // Gold
                stack.method_31574(class_1802.field_8387) || // Stone
                stack.method_31574(class_1802.field_8647);   // Wooden
    }

    private void selectBestPickaxe() {
        if (mc.field_1724 == null) return;
        if (isPickaxe(mc.field_1724.method_6047())) return;

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isPickaxe(stack)) {
                mc.field_1724.method_31548().method_61496(i);
                mc.field_1761.method_2911();
                return;
            }
        }
    }

    private void swapToBackupPickaxe() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (isPickaxe(stack) && stack.method_7963()) {
                int rem = stack.method_7936() - stack.method_7919();
                if (rem > 100) {
                    mc.field_1724.method_31548().method_61496(i);
                    mc.field_1761.method_2911();
                    NotificationManager.send("Свапнул на запасную целую кирку!", NotificationManager.Type.INFO, 2000L);
                    return;
                }
            }
        }
    }
}
