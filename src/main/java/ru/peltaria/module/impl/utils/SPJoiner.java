/*
 * Runs on every update event while enabled. With no container screen open, it finds the compass in
 * the hotbar, selects that slot locally and on the server, then uses it. With a container screen
 * open, it clicks the first slot holding the field_22022 item. The module switches itself off once
 * hotbar slot 0 is selected and the compass is in the main hand, so it keeps repeating these steps
 * until then.
 */
package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;

@ModuleInfo(name = "SP Joiner", desc = "Автоматические заходит на дуэли SpookyTime", category = Category.BOTS)
@Environment(EnvType.CLIENT)
public class SPJoiner extends ru.peltaria.module.api.Module {


    @EventHandler
    public void onEvent(EventUpdate event) {
        class_310 mc = class_310.method_1551();

        // Without a player nothing below can run, because every later step reads field_1724.
        if (mc.field_1724 == null) return;

        class_437 screen = mc.field_1755;

        // stop once hotbar slot 0 is selected and the compass is in the main hand
        if (mc.field_1724.method_31548().method_67532() == 0 && mc.field_1724.method_6047().method_7909() == class_1802.field_8251) {
            toggle();
            return;
        }

        if (screen instanceof class_465<?> handledScreen) {
            class_1703 handler = handledScreen.method_17577();

            // The loop index i is the handler's slot index and goes straight into the click, and
            // the return ends the tick after one click.
            for (int i = 0; i < handler.field_7761.size(); i++) {
                class_1735 slot = handler.field_7761.get(i);
                class_1799 stack = slot.method_7677();

                if (stack.method_31574(class_1802.field_22022)) {
                    mc.field_1761.method_2906(handler.field_7763, i, 0, class_1713.field_7790, mc.field_1724);
                    return;
                }
            }
        } else {
            selectCompass();
        }

    }


    public static void selectCompass() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        class_1661 inv = mc.field_1724.method_31548();
        int slot = -1;

        for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_31574(class_1802.field_8251)) {
                slot = i;
                break;
            }
        }

        // If none of hotbar slots 0 to 8 holds the compass, the selection stays as it is and
        // nothing is used.
        if (slot == -1) return;

        inv.method_61496(slot);

        // The packet sends the new slot to the server before the use call, so the server uses the
        // item in the slot chosen here.
        mc.method_1562().method_52787(new class_2868(slot));

        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
    }
}
