package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2815;
import net.minecraft.class_2848;
import net.minecraft.class_2868;
import net.minecraft.class_3532;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@Environment(EnvType.CLIENT)
@ModuleInfo(name = "Elytra Mace", desc = "Стабильный цикл взлёта на элитре и сокрушительного удара булавой с пикирования", category = Category.COMBAT)
public class ElytraMace extends ru.peltaria.module.api.Module {

    private final SliderSetting height = new SliderSetting(this, "Высота взлёта", 16.0f, 8.0f, 35.0f, 1.0f);
    private final SliderSetting attackDistance = new SliderSetting(this, "Дистанция удара", 3.8f, 2.5f, 5.5f, 0.1f);
    private final SliderSetting targetSearchRange = new SliderSetting(this, "Радиус поиска", 50.0f, 15.0f, 80.0f, 1.0f);
    private final BooleanSetting autoChestSwap = new BooleanSetting(this, "Возврат нагрудника", true);
    private final BooleanSetting autoFirework = new BooleanSetting(this, "Авто-фейерверк", true);

    private MaceState state = MaceState.IDLE;
    private class_1657 currentTarget = null;
    private final StopGPT stateTimer = new StopGPT();
    private final StopGPT fireworkTimer = new StopGPT();
    private final StopGPT diveTimer = new StopGPT();
    private final StopGPT swapTimer = new StopGPT();

    private class_1792 savedChestItem = class_1802.field_8162;
    private boolean jumpedFromGround = false;

    @Override
    public void onEnable() {
        super.onEnable();
        state = MaceState.IDLE;
        currentTarget = null;
        jumpedFromGround = false;
        stateTimer.reset();
        fireworkTimer.reset();
        diveTimer.reset();
        swapTimer.reset();

        if (mc.field_1724 != null) {
            class_1799 chest = mc.field_1724.method_6118(class_1304.field_6174);
            if (isChestplate(chest.method_7909())) savedChestItem = chest.method_7909();
        }
    }

    @Override
    public void onDisable() {
        // Жестко сбрасываем все управление
        if (mc.field_1690 != null) {
            mc.field_1690.field_1894.method_23481(false); // W
            mc.field_1690.field_1832.method_23481(false); // Shift
            mc.field_1690.field_1903.method_23481(false); // Space
        }

        if (autoChestSwap.getValue() && mc.field_1724 != null) {
            equipChestplateDirect();
        }

        state = MaceState.IDLE;
        currentTarget = null;
        super.onDisable();
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Постоянное принудительное подавление зажатого приседания
        mc.field_1690.field_1832.method_23481(false);

        updateTarget();

        if (currentTarget == null || !currentTarget.method_5805()) {
            // Цель пропала — мгновенно забываем про W и Space
            mc.field_1690.field_1894.method_23481(false);
            mc.field_1690.field_1903.method_23481(false);
            if (state != MaceState.IDLE) {
                if (autoChestSwap.getValue() && swapTimer.hasTimePassed(150)) {
                    equipChestplateDirect();
                    swapTimer.reset();
                }
                state = MaceState.IDLE;
            }
            return;
        }

        class_1799 currentChest = mc.field_1724.method_6118(class_1304.field_6174);
        if (currentChest.method_7909() != class_1802.field_8833) {
            if (isChestplate(currentChest.method_7909())) savedChestItem = currentChest.method_7909();
            if (swapTimer.hasTimePassed(100)) {
                equipElytraDirect();
                swapTimer.reset();
            }
            return;
        }

        if (state == MaceState.IDLE) {
            state = MaceState.BOOST_UP;
            fireworkTimer.reset();
            stateTimer.reset();
            jumpedFromGround = false;
        }

        switch (state) {
            case BOOST_UP -> {
                mc.field_1690.field_1894.method_23481(false); // Отпускаем W
                mc.field_1690.field_1832.method_23481(false); // Подавление приседания

                // === ПРЫЖОК С ЗЕМЛИ ===
                if (mc.field_1724.method_24828()) {
                    if (!jumpedFromGround) {
                        mc.field_1724.method_6043(); // Нативная физика прыжка вверх
                        jumpedFromGround = true; // Защита от спам-прыжков
                    }
                    mc.field_1690.field_1903.method_23481(false); // Space на земле не жмем
                }
                else {
                    // === РЕЖИМ ПОЛЁТА ===
                    mc.field_1690.field_1903.method_23481(false); // Space отпущен
                    jumpedFromGround = false; // При следующем касании земли снова прыгаем

                    if (!mc.field_1724.method_6128()) {
                        mc.field_1724.field_3944.method_52787(
                                new class_2848(mc.field_1724, class_2848.class_2849.field_12982) // START_FALL_FLYING
                        );
                    }
                }

                double targetY = currentTarget.method_23318();
                double currentY = mc.field_1724.method_23318();
                double requiredAltitude = targetY + height.getValue();

                if (currentY < requiredAltitude - 3.0) {
                    mc.field_1724.method_36457(-88.5f); // Ракета вверх
                } else {
                    mc.field_1724.method_36457(-35.0f); // Нейтрально
                }

                if (autoFirework.getValue() && fireworkTimer.hasTimePassed(320)) {
                    triggerFirework();
                    fireworkTimer.reset();
                }

                if (currentY >= requiredAltitude || (currentY >= targetY + 6.0 && mc.field_1724.method_18798().field_1351 < 0.08 && stateTimer.hasTimePassed(500))) {
                    state = MaceState.DIVE_DOWN;
                    diveTimer.reset();
                    stateTimer.reset();
                    selectMace();
                }
            }

            case DIVE_DOWN -> {
                selectMace();
                mc.field_1690.field_1903.method_23481(false); // Space отпущен
                mc.field_1690.field_1832.method_23481(false); // Shift отпущен

                mc.field_1690.field_1894.method_23481(true); // Зажимаем W на пикировании

                double tx = currentTarget.method_23317();
                double ty = currentTarget.method_23318() + (currentTarget.method_17682() * 0.5);
                double tz = currentTarget.method_23321();

                double px = mc.field_1724.method_23317();
                double py = mc.field_1724.method_23320();
                double pz = mc.field_1724.method_23321();

                double dx = tx - px;
                double dy = ty - py;
                double dz = tz - pz;

                double distXZ = Math.sqrt(dx * dx + dz * dz);
                float yaw = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0f;
                float pitch = (float) -(class_3532.method_15349(dy, distXZ) * (180.0 / Math.PI));

                mc.field_1724.method_36456(yaw);
                mc.field_1724.method_36457(pitch);

                double distanceToTarget = mc.field_1724.method_5739(currentTarget);
                if (distanceToTarget <= attackDistance.getValue()) {
                    mc.field_1761.method_2918(mc.field_1724, currentTarget);
                    mc.field_1724.method_6104(class_1268.field_5808);

                    state = MaceState.BOOST_UP;
                    fireworkTimer.reset();
                    stateTimer.reset();
                    mc.field_1690.field_1894.method_23481(false);
                    return;
                }

                if (mc.field_1724.method_24828() || mc.field_1724.method_23318() <= currentTarget.method_23318() || diveTimer.hasTimePassed(2500)) {
                    state = MaceState.BOOST_UP;
                    fireworkTimer.reset();
                    stateTimer.reset();
                    mc.field_1690.field_1894.method_23481(false);
                }
            }
        }
    }

    private void updateTarget() {
        if (mc.field_1687 == null || mc.field_1724 == null) { currentTarget = null; return; }
        if (currentTarget != null && (!currentTarget.method_5805() || currentTarget.method_31481() || mc.field_1724.method_5739(currentTarget) > targetSearchRange.getValue() * 1.6)) {
            currentTarget = null;
        }
        if (currentTarget == null) {
            class_1657 bestTarget = null;
            double bestDist = targetSearchRange.getValue();

            for (class_1657 player : mc.field_1687.method_18456()) {
                if (player == mc.field_1724 || !player.method_5805() || player.method_31481()) continue;
                if (Client.get().friendManager().isFriend(player.method_5477().getString())) continue;

                double distance = mc.field_1724.method_5739(player);
                if (distance < bestDist) {
                    bestDist = distance;
                    bestTarget = player;
                }
            }
            currentTarget = bestTarget;
        }
    }

    private void triggerFirework() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        int syncId = mc.field_1724.field_7498.field_7763;

        int slot = -1;
        for (int i = 0; i < 9; i++) if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8639) { slot = i; break; }
        if (slot == -1) {
            for (int i = 9; i < 36; i++) {
                if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8639) {
                    slot = 8;
                    mc.field_1761.method_2906(syncId, i, slot, class_1713.field_7791, mc.field_1724);
                    mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                    break;
                }
            }
        }

        if (slot != -1) {
            int prevSlot = mc.field_1724.method_31548().method_67532();
            mc.field_1724.method_31548().method_61496(slot);
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            mc.field_1724.method_6104(class_1268.field_5808);
            mc.field_1724.method_31548().method_61496(prevSlot);
            mc.field_1724.field_3944.method_52787(new class_2868(prevSlot));
        } else if (mc.field_1724.method_6079().method_7909() == class_1802.field_8639) {
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5810);
            mc.field_1724.method_6104(class_1268.field_5810);
        }
    }

    private void selectMace() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        int syncId = mc.field_1724.field_7498.field_7763;

        int slot = -1;
        for (int i = 0; i < 9; i++) if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_49814) { slot = i; break; }
        if (slot == -1) {
            for (int i = 9; i < 36; i++) {
                if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_49814) {
                    slot = 0;
                    mc.field_1761.method_2906(syncId, i, slot, class_1713.field_7791, mc.field_1724);
                    mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                    break;
                }
            }
        }
        if (slot != -1 && mc.field_1724.method_31548().method_67532() != slot) {
            mc.field_1724.method_31548().method_61496(slot);
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }

    private void equipElytraDirect() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1799 chest = mc.field_1724.method_6118(class_1304.field_6174);
        if (chest.method_7909() == class_1802.field_8833) return;

        int syncId = mc.field_1724.field_7498.field_7763;
        for (int i = 0; i < 9; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8833) {
                mc.field_1761.method_2906(syncId, 6, i, class_1713.field_7791, mc.field_1724);
                mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                return;
            }
        }
        for (int i = 9; i < 36; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == class_1802.field_8833) {
                int hotbarSwap = 7;
                mc.field_1761.method_2906(syncId, i, hotbarSwap, class_1713.field_7791, mc.field_1724);
                mc.field_1761.method_2906(syncId, 6, hotbarSwap, class_1713.field_7791, mc.field_1724);
                mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                return;
            }
        }
    }

    private void equipChestplateDirect() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        class_1799 chest = mc.field_1724.method_6118(class_1304.field_6174);
        if (chest.method_7909() != class_1802.field_8833) return;

        int syncId = mc.field_1724.field_7498.field_7763;
        class_1792 targetChest = savedChestItem != class_1802.field_8162 && savedChestItem != class_1802.field_8833 ? savedChestItem : null;

        for (int i = 0; i < 9; i++) {
            class_1792 item = mc.field_1724.method_31548().method_5438(i).method_7909();
            if (isChestplate(item) && (targetChest == null || item == targetChest)) {
                mc.field_1761.method_2906(syncId, 6, i, class_1713.field_7791, mc.field_1724);
                mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                return;
            }
        }
        for (int i = 9; i < 36; i++) {
            class_1792 item = mc.field_1724.method_31548().method_5438(i).method_7909();
            if (isChestplate(item) && (targetChest == null || item == targetChest)) {
                int hotbarSwap = 7;
                mc.field_1761.method_2906(syncId, i, hotbarSwap, class_1713.field_7791, mc.field_1724);
                mc.field_1761.method_2906(syncId, 6, hotbarSwap, class_1713.field_7791, mc.field_1724);
                mc.field_1724.field_3944.method_52787(new class_2815(syncId));
                return;
            }
        }
    }

    private boolean isChestplate(class_1792 item) {
        return item == class_1802.field_22028 || item == class_1802.field_8058 || item == class_1802.field_8523 ||
                item == class_1802.field_8873 || item == class_1802.field_8678 || item == class_1802.field_8577;
    }

    @Environment(EnvType.CLIENT)
    public enum MaceState { IDLE, BOOST_UP, DIVE_DOWN }
}
