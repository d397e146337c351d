/*
 * Harvests mature crops within a cube around the player and can replant them, acting on at most
 * one block per delay period. Each tick that the timer allows, it scans 5 vertical layers and a
 * square of the truncated radius. The first block that qualifies is handled, the timer is reset
 * and the scan ends. Berry bushes are harvested by a use action. Cane and bamboo and the crop
 * kinds are broken with breakBlockFast. Replanting switches the hotbar slot only through packets,
 * places the seed, and switches back.
 */
package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2211;
import net.minecraft.class_2242;
import net.minecraft.class_2246;
import net.minecraft.class_2271;
import net.minecraft.class_2282;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2421;
import net.minecraft.class_243;
import net.minecraft.class_2439;
import net.minecraft.class_2523;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2885;
import net.minecraft.class_3830;
import net.minecraft.class_3965;
import net.minecraft.class_8171;

import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(name = "CropHarvester", category = Category.BOTS, 
            desc = "Умный авто-сбор урожая (Пшеница, Морковь, Картошка, Нарост, Ягоды, Тростник) с авто-посадкой.")
@Environment(EnvType.CLIENT)
public class CropHarvester extends ru.peltaria.module.api.Module {

    /**
     * The scan truncates this value to an int, so 4.5 gives r = 4 and a 9 by 9 square on each of 5
     * layers, which is 405 positions.
     */
    public final SliderSetting range = new SliderSetting(this, "Радиус", 4.5f, 2.0f, 6.0f, 0.5f);
    public final SliderSetting delay = new SliderSetting(this, "Задержка (мс)", 90.0f, 20.0f, 400.0f, 10.0f);
    public final BooleanSetting replant = new BooleanSetting(this, "Авто-посадка", true);
    public final BooleanSetting berries = new BooleanSetting(this, "Сладкие ягоды", true);
    public final BooleanSetting cane = new BooleanSetting(this, "Тростник/Бамбук", true);

    private final TimerUtil timer = new TimerUtil();

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;
        // The timer is reset only after an action, so while nothing qualifies the whole area is
        // rescanned on every tick.
        if (!timer.hasTimeElapsed(delay.getValue().longValue())) return;

        class_2338 playerPos = mc.field_1724.method_24515();
        int r = (int) range.getValue().floatValue();

        // Layers go from y = -2 to 2, then x, then z, so lower layers and smaller x and z win when
        // several blocks qualify.
        for (int y = -2; y <= 2; y++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 pos = playerPos.method_10069(x, y, z);
                    class_2680 state = mc.field_1687.method_8320(pos);

                    // --- ЯГОДЫ ---
                    if (berries.getValue() && state.method_26204() instanceof class_3830) {
                        int age = state.method_11654(class_3830.field_17000);
                        // Berry bushes at age 2 or more are harvested by a use action on their top
                        // face, which leaves the bush in place.
                        if (age >= 2) {
                            class_243 hitVec = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                            class_3965 hit = new class_3965(hitVec, class_2350.field_11036, pos, false);
                            mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, hit);
                            mc.field_1724.method_6104(class_1268.field_5808);
                            timer.reset(); return;
                        }
                    }

                    // --- ТРОСТНИК / БАМБУК ---
                    if (cane.getValue() && (state.method_26204() instanceof class_2523 || state.method_26204() instanceof class_2211)) {
                        class_2680 below = mc.field_1687.method_8320(pos.method_10074());
                        // A segment is broken only when the same block sits under it, so the
                        // bottom segment always stays and the plant can keep growing.
                        if (below.method_26204() == state.method_26204()) {
                            breakBlockFast(pos);
                            timer.reset(); return;
                        }
                    }

                    // --- ЗЕМЛЕДЕЛИЕ ---
                    boolean isMature = false;
                    class_1792 seedItem = null;

                    // A class_2302 block is judged by its own method_9825, while the other two
                    // kinds compare their age property with a fixed threshold (3 and 2).
                    if (state.method_26204() instanceof class_2302 crop) {
                        if (crop.method_9825(state)) {
                            isMature = true;
                            seedItem = getCropSeed(crop);
                        }
                    } else if (state.method_26204() instanceof class_2421) {
                        if (state.method_11654(class_2421.field_11306) >= 3) {
                            isMature = true;
                            seedItem = class_1802.field_8790;
                        }
                    } else if (state.method_26204() instanceof class_2282) {
                        if (state.method_11654(class_2282.field_10779) >= 2) {
                            isMature = true;
                            seedItem = class_1802.field_8116;
                        }
                    }

                    if (isMature) {
                        breakBlockFast(pos);

                        if (replant.getValue() && seedItem != null) {
                            int seedSlot = findSeedSlot(seedItem);
                            if (seedSlot != -1) {
                                int oldSlot = mc.field_1724.method_31548().method_67532();
                                if (seedSlot != oldSlot) mc.field_1724.field_3944.method_52787(new class_2868(seedSlot));
                                
                                // The hit point sits on the face between the crop's position and
                                // the block it grows on: the block below, or the log a cocoa pod
                                // faces. That block is the one targeted.
                                class_2350 toward = state.method_26204() instanceof class_2282 ? state.method_11654(class_2282.field_11177) : class_2350.field_11033;
                                // Example with toward = down: the block center moves by (0, -0.5,
                                // 0) onto the bottom face, the target block is the one below, and
                                // the clicked side is its top (toward.method_10153()).
                                class_243 hitVec = class_243.method_24953(pos).method_1031(toward.method_10148() * 0.5, toward.method_10164() * 0.5, toward.method_10165() * 0.5);
                                class_3965 hit = new class_3965(hitVec, toward.method_10153(), pos.method_10093(toward), false);
                                // The sequence number is sent as 0.
                                mc.field_1724.field_3944.method_52787(new class_2885(class_1268.field_5808, hit, 0));
                                mc.field_1724.method_6104(class_1268.field_5808);

                                if (seedSlot != oldSlot) mc.field_1724.field_3944.method_52787(new class_2868(oldSlot));
                            }
                        }
                        timer.reset(); return;
                    }
                }
            }
        }
    }

    /**
     * Sends two class_2846 packets for the same position and face, then sets the local block to
     * field_10124's default state so the next scans see that state instead of the crop, and swings
     * the main hand.
     */
    private void breakBlockFast(class_2338 pos) {
        mc.field_1724.field_3944.method_52787(new class_2846(class_2846.class_2847.field_12968, pos, class_2350.field_11036));
        mc.field_1724.field_3944.method_52787(new class_2846(class_2846.class_2847.field_12973, pos, class_2350.field_11036));
        mc.field_1687.method_8501(pos, class_2246.field_10124.method_9564());
        mc.field_1724.method_6104(class_1268.field_5808);
    }

    /**
     * Any class_2302 subtype not matched here falls through to field_8317.
     */
    private class_1792 getCropSeed(class_2302 crop) {
        if (crop instanceof class_2242) return class_1802.field_8309;
        if (crop instanceof class_2271) return class_1802.field_8179;
        if (crop instanceof class_2439) return class_1802.field_8567;
        if (crop instanceof class_8171) return class_1802.field_42711;
        return class_1802.field_8317;
    }

    /**
     * Only hotbar slots 0 to 8 are checked, so the index can be sent directly in a class_2868
     * packet. The lowest matching slot wins.
     */
    private int findSeedSlot(class_1792 seed) {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            // Only the requested seed is accepted. It returns -1 when none is found.
            if (!stack.method_7960() && stack.method_7909() == seed) return i;
        }
        return -1;
    }

    private boolean isAnySeed(class_1792 item) {
        return item == class_1802.field_8317 || item == class_1802.field_8179 || item == class_1802.field_8567 || 
               item == class_1802.field_8309 || item == class_1802.field_8790 || item == class_1802.field_8116 || 
               item == class_1802.field_16998 || item == class_1802.field_42711;
    }
}
