/*
 * A key press that matches key, or mouse button 2 while middleClick is on, calls throwPearl, which
 * finds a field_8634 stack and starts a four-step sequence. onUpdate advances that sequence one
 * step each time timer.hasTimePassed(40) holds: select the pearl slot, use the item in
 * class_1268.field_5808, switch back, then a final step that only does work for slots past index
 * 8. throwPearl and onUpdate share step, pearlSlot, oldSlot and timer, and a nonzero step blocks
 * new requests until the sequence returns to 0.
 */
package ru.peltaria.module.impl.player;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.module.impl.render.SwingAnimation;
import ru.peltaria.utils.math.StopGPT;
import ru.peltaria.utils.other.Instance;

/**
 * ClickPearl — бросок Эндер-жемчуга по нажатию кнопки (или СКМ).
 */
@ModuleInfo(
        name = "Click Pearl",
        desc = "Быстрый бросок эндер-жемчуга по кнопке или СКМ",
        category = Category.PLAYER
)
@Environment(EnvType.CLIENT)
public class ClickPearl extends ru.peltaria.module.api.Module {

    public final BindSetting key = new BindSetting(this, "Клавиша броска", -1);
    public final BooleanSetting middleClick = new BooleanSetting(this, "Бросок на СКМ", true);
    public final BooleanSetting checkCooldown = new BooleanSetting(this, "Проверять кулдаун", true);
    public final BooleanSetting invSearch = new BooleanSetting(this, "Искать во всём инвентаре", true);
    public final BooleanSetting swing = new BooleanSetting(this, "Анимация руки", true);
    public final BooleanSetting notify = new BooleanSetting(this, "Сообщения в чат", true);

    public static ClickPearl getInstance() {
        return Instance.get(ClickPearl.class);
    }

    /**
     * Indices 0 to 8 are selected directly with method_61496; indices 9 to 35 go through
     * method_2906 instead; -1 once a sequence ends or the module is disabled.
     */
    private int pearlSlot = -1;
    private int oldSlot = -1;

    /**
     * throwPearl sets 1, and onUpdate moves it 1, 2, 3, 4 and back to 0, one move per passed timer
     * check.
     */
    private int step = 0; // 0: wait, 1: switch, 2: throw, 3: return, 4: sync
    private final StopGPT timer = new StopGPT();
    /**
     * The method is looked up by name once, cached for all instances, and made accessible so that
     * a non-public method can be invoked.
     */
    private static java.lang.reflect.Method syncSlotMethod = null;

    private static void syncSelectedSlot() {
        try {
            if (syncSlotMethod == null) {
                syncSlotMethod = net.minecraft.class_636.class.getDeclaredMethod("method_2911");
                syncSlotMethod.setAccessible(true);
            }
            // The invoke is skipped when mc.field_1761 is null, and any failure in the lookup or
            // the call is swallowed, so the local slot change still stands.
            if (mc.field_1761 != null) {
                syncSlotMethod.invoke(mc.field_1761);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void onDisable() {
        // Resetting step drops any sequence in progress, so the module starts from the idle state
        // the next time it is enabled.
        step = 0;
        pearlSlot = -1;
        super.onDisable();
    }

    @EventHandler
    public void onKey(EventKey event) {
        // Ignored while the module is off, while field_1724 or field_1687 is null, or while
        // field_1755 is set.
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        
        // The explicit -1 test stops an unbound setting (-1) from matching an event whose key is
        // also -1.
        if (event.getKey() != -1 && event.getKey() == key.get()) {
            throwPearl();
        }
    }

    @EventHandler
    public void onMouse(MousePressEvent event) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;

        if (middleClick.getValue() && event.getKey() == 2) { // 2 = Middle button
            throwPearl();
        }
    }

    public void throwPearl() {
        // A request while step is nonzero is dropped, so repeated presses during a throw do not
        // restart it.
        if (mc.field_1724 == null || mc.field_1687 == null || step != 0) return;

        // Проверка кулдауна (если перл уже был недавно брошен)
        if (checkCooldown.getValue() && mc.field_1724.method_7357().method_7904(net.minecraft.class_1802.field_8634.method_7854())) {
            if (notify.getValue()) mc.field_1724.method_7353(net.minecraft.class_2561.method_43470("Перл на перезарядке!").method_27692(net.minecraft.class_124.field_1061), true);
            return;
        }

        // Поиск перла
        int slot = -1;
        // Indices 0 to 8 are scanned first and the first match wins, so a hotbar stack is used
        // before one deeper in the inventory.
        for (int i = 0; i < 9; i++) {
            net.minecraft.class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (s != null && s.method_7909() == net.minecraft.class_1802.field_8634) {
                slot = i;
                break;
            }
        }

        // Indices 9 to 35 are only scanned when the hotbar has no match and invSearch is on.
        if (slot == -1 && invSearch.getValue()) {
            for (int i = 9; i < 36; i++) {
                net.minecraft.class_1799 s = mc.field_1724.method_31548().method_5438(i);
                if (s != null && s.method_7909() == net.minecraft.class_1802.field_8634) {
                    slot = i;
                    break;
                }
            }
        }

        if (slot == -1) {
            if (notify.getValue()) mc.field_1724.method_7353(net.minecraft.class_2561.method_43470("Перл не найден!").method_27692(net.minecraft.class_124.field_1061), true);
            return;
        }

        pearlSlot = slot;
        // For hotbar pearls, oldSlot is the index restored in step 3; for deeper slots it is
        // passed as the button argument of both method_2906 calls.
        oldSlot = mc.field_1724.method_31548().method_67532();
        // Resetting the timer here makes the first step wait 40 after the request rather than
        // firing on the next update.
        timer.reset();
        step = 1;
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        if (step == 0) return;

        // Set on every update while a sequence runs, including updates that only wait on the
        // timer.
        AttackAura.stoptick = 3;

        // Each step waits for the timer and then resets it, so steps are at least 40 apart and a
        // full sequence takes four such waits.
        if (!timer.hasTimePassed(40)) return;
        timer.reset();

        switch (step) {
            case 1: // Switch to pearl
                if (pearlSlot < 9) {
                    mc.field_1724.method_31548().method_61496(pearlSlot);
                    syncSelectedSlot();
                } else {
                    // Calls method_2906 with pearlSlot as the slot and oldSlot as the button,
                    // leaving the selected index at oldSlot.
                    mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, pearlSlot, oldSlot, net.minecraft.class_1713.field_7791, mc.field_1724);
                }
                step = 2;
                break;

            case 2: // Use (Throw)
                if (swing.getValue()) {
                    // With swing on, the use goes through SwingAnimation.interactItem; otherwise a
                    // class_2886 is built with the sequence number and the current method_36454
                    // and method_36455 values.
                    SwingAnimation.interactItem(net.minecraft.class_1268.field_5808);
                } else {
                    SwingAnimation.sendSequencedPacket(seq -> new net.minecraft.class_2886(net.minecraft.class_1268.field_5808, seq, mc.field_1724.method_36454(), mc.field_1724.method_36455()));
                }
                step = 3;
                break;

            case 3: // Switch back
                if (pearlSlot < 9) {
                    mc.field_1724.method_31548().method_61496(oldSlot);
                    syncSelectedSlot();
                } else {
                    // Repeats the step 1 method_2906 call with identical arguments.
                    mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, pearlSlot, oldSlot, net.minecraft.class_1713.field_7791, mc.field_1724);
                }
                step = 4;
                break;

            case 4: // Final sync
                // Only the path for slots 9 and above sends class_2815 with the handler's
                // field_7763 and calls method_7346; hotbar pearls go straight back to idle.
                if (pearlSlot >= 9) {
                    mc.field_1724.field_3944.method_52787(new net.minecraft.class_2815(mc.field_1724.field_7498.field_7763));
                    mc.field_1724.method_7346();
                }
                // oldSlot is left unchanged and is overwritten by the next request.
                step = 0;
                pearlSlot = -1;
                break;
        }
    }
}
