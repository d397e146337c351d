package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_636;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;

@ModuleInfo(name = "Auto Surround", desc = "Трапит врага: ставит коробку в 4 блока вокруг, 1 блок сверху и паутину в центр", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class AutoSurround extends ru.peltaria.module.api.Module {

    public SliderSetting range = new SliderSetting(this, "Дистанция", 4.5f, 2.0f, 6.0f, 0.1f);
    public BooleanSetting useEnderChest = new BooleanSetting(this, "Эндер-сундук", true);
    public BooleanSetting placeWeb = new BooleanSetting(this, "Паутина в центр", true);
    public SliderSetting blocksPerTick = new SliderSetting(this, "Блоков за тик", 4f, 1f, 8f, 1f);


    @EventHandler
    public void onUpdate(EventUpdate update) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_1657 enemy = findNearestEnemy();
        if (enemy == null) return;

        int obsidianSlot = findObsidianSlot();
        int webSlot = findWebSlot();
        if (obsidianSlot == -1 && webSlot == -1) return;

        class_2338 enemyPos = enemy.method_24515();
        int oldSlot = mc.field_1724.method_31548().method_67532();
        int placed = 0;
        int maxPlace = (int) blocksPerTick.getValue().floatValue();


        class_2338[] sides = {enemyPos.method_10095(), enemyPos.method_10072(), enemyPos.method_10078(), enemyPos.method_10067()};
        if (obsidianSlot != -1) {
            for (class_2338 side : sides) {
                if (placed >= maxPlace) break;
                if (canPlace(side)) {
                    setSlot(obsidianSlot);
                    placeBlock(side);
                    placed++;
                }
            }


            class_2338 above = enemyPos.method_10086(2);
            if (placed < maxPlace && canPlace(above)) {
                setSlot(obsidianSlot);
                placeBlock(above);
                placed++;
            }
        }


        if (placeWeb.getValue() && webSlot != -1 && placed < maxPlace) {
            class_2338 pos = enemyPos;
            class_2680 state = mc.field_1687.method_8320(pos);
            if (state.method_26215() || state.method_51176() || state.method_45474()) {
                setSlot(webSlot);
                placeBlock(pos);
                placed++;
            }
        }


        if (mc.field_1724.method_31548().method_67532() != oldSlot) {
            setSlot(oldSlot);
        }
    }

    private boolean canPlace(class_2338 pos) {
        class_2680 state = mc.field_1687.method_8320(pos);
        return state.method_26215() || state.method_51176() || state.method_45474();
    }

    private void placeBlock(class_2338 pos) {
        class_243 hitVec = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        class_3965 hit = new class_3965(hitVec, class_2350.field_11036, canPlace(pos.method_10074()) ? pos : pos.method_10074(), false);
        mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
        mc.field_1724.method_6104(class_1268.field_5808);
    }

    // Меняет слот и синхронизирует его с сервером через приватный метод
    private void setSlot(int slot) {
        mc.field_1724.method_31548().method_61496(slot);
        try {
            var m = class_636.class.getDeclaredMethod("method_2911");
            m.setAccessible(true);
            m.invoke(mc.field_1761);
        } catch (Throwable ignored) {}
    }

    private int findObsidianSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                if (stack.method_31574(class_1802.field_8281) || (useEnderChest.getValue() && stack.method_31574(class_1802.field_8466))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int findWebSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(class_1802.field_8786)) return i;
        }
        return -1;
    }

    private class_1657 findNearestEnemy() {
        class_1657 closest = null;
        double minDist = range.getValue().floatValue();
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724 || !p.method_5805() || p.method_7325() || isFriend(p)) continue;
            double dist = mc.field_1724.method_5739(p);
            if (dist <= minDist) {
                minDist = dist;
                closest = p;
            }
        }
        return closest;
    }

    private boolean isFriend(class_1297 entity) {
        if (Client.get() == null || Client.get().friendManager() == null) return false;
        try {
            return Client.get().friendManager().isFriend(entity.method_5477().getString());
        } catch (Exception e) { return false; }
    }
}
