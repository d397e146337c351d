package ru.peltaria.module.impl.movement;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2828;
import net.minecraft.class_2868;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.utils.notification.NotificationManager;

@Environment(EnvType.CLIENT)
@ModuleInfo(
        name = "PearlBoost",
        desc = "Разгон эндер-перла зарядом ветра (Wind Charge Pearl Cannon)",
        category = Category.MOVEMENT
)
public class PearlBoost extends ru.peltaria.module.api.Module {

    public BindSetting bindKey = new BindSetting(this, "Клавиша буста", -1);
    public BooleanSetting autoOnThrow = new BooleanSetting(this, "Буст при броске перла (ПКМ)", true);
    public BooleanSetting autoSwap = new BooleanSetting(this, "Авто-свап из инвентаря", true);
    public BooleanSetting swapBack = new BooleanSetting(this, "Возврат оружия", true);
    public BooleanSetting notify = new BooleanSetting(this, "Уведомления", true);

    // Состояния конечного автомата
    // comboStep: 0 - ожидание, 1 - перл брошен, 2 - заряд ветра использован
    private int comboStep = 0; 
    private int originalSlot = -1;
    private float originalPitch = 0;
    private float originalYaw = 0;
    private int savedPearlSlot = -1;
    private int savedWindSlot = -1;
    private boolean pearlInOffhand = false;
    private boolean windInOffhand = false;
    private int invPearlSlot = -1;
    private int invWindSlot = -1;

    private int stepTimer = 0;

    @Override
    public void onEnable() {
        this.resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        // Only the hotbar selection is restored here. Inventory exchanges made mid-combo are not
        // undone.
        if (originalSlot != -1 && mc.field_1724 != null) {
            this.setSlot(originalSlot);
        }
        this.resetState();
        super.onDisable();
    }

    private void resetState() {
        this.comboStep = 0;
        this.originalSlot = -1;
        this.originalPitch = 0;
        this.originalYaw = 0;
        this.savedPearlSlot = -1;
        this.savedWindSlot = -1;
        this.pearlInOffhand = false;
        this.windInOffhand = false;
        this.invPearlSlot = -1;
        this.invWindSlot = -1;
        this.stepTimer = 0;
    }

    private void setSlot(int slot) {
        // Out-of-range values, including -1, are ignored, so callers may pass unset slots.
        if (mc.field_1724 != null && slot >= 0 && slot < 9) {
            mc.field_1724.method_31548().method_61496(slot);
            if (mc.field_1724.field_3944 != null) {
                mc.field_1724.field_3944.method_52787(new class_2868(slot));
            }
        }
    }

    @EventHandler
    public void onKey(EventKey e) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        // -1 means no key is bound, so no key code can trigger it.
        boolean isBound = bindKey.get() != -1 && e.getKey() == bindKey.get();
        if (isBound) this.startCombo();
    }

    @EventHandler
    public void onMouse(MousePressEvent e) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;
        
        boolean isBound = bindKey.get() != -1 && e.getAction() == 1 && e.getKey() == bindKey.get();
        if (isBound) {
            this.startCombo();
            return;
        }

        // Only fires while a pearl is already in a hand, matching the right-click throw named by
        // the setting.
        if (autoOnThrow.getValue() && e.getAction() == 1 && e.getKey() == 1) {
            class_1799 mainHand = mc.field_1724.method_6047();
            class_1799 offHand = mc.field_1724.method_6079();
            if (mainHand.method_31574(class_1802.field_8634) || offHand.method_31574(class_1802.field_8634)) {
                this.startCombo();
            }
        }
    }

    private void startCombo() {
        // A combo already in progress blocks a new one until resetState returns comboStep to 0.
        if (mc.field_1724 == null || mc.field_1761 == null || this.comboStep != 0) return;

        // Проверка рук
        this.pearlInOffhand = mc.field_1724.method_6079().method_31574(class_1802.field_8634);
        this.windInOffhand = mc.field_1724.method_6079().method_31574(class_1802.field_49098) || mc.field_1724.method_6079().method_31574(class_1802.field_49821);
        
        this.savedPearlSlot = -1;
        this.savedWindSlot = -1;
        this.invPearlSlot = -1;
        this.invWindSlot = -1;

        // Ищем в хотбаре
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (this.savedPearlSlot == -1 && stack.method_31574(class_1802.field_8634)) this.savedPearlSlot = i;
            if (this.savedWindSlot == -1 && (stack.method_31574(class_1802.field_49098) || stack.method_31574(class_1802.field_49821))) {
                this.savedWindSlot = i;
            }
        }

        // Ищем в инвентаре при включенном автосвапе
        if (autoSwap.getValue()) {
            if (!this.pearlInOffhand && this.savedPearlSlot == -1) {
                this.invPearlSlot = this.findInventorySlot(class_1802.field_8634);
            }
            if (!this.windInOffhand && this.savedWindSlot == -1) {
                // field_49098 is searched before field_49821, so it is preferred when both exist.
                this.invWindSlot = this.findInventorySlot(class_1802.field_49098);
                if (this.invWindSlot == -1) this.invWindSlot = this.findInventorySlot(class_1802.field_49821);
            }
        }

        // Проверка наличия предметов
        boolean hasPearl = this.pearlInOffhand || this.savedPearlSlot != -1 || this.invPearlSlot != -1;
        boolean hasWind = this.windInOffhand || this.savedWindSlot != -1 || this.invWindSlot != -1;

        if (!hasPearl || !hasWind) {
            // With both missing, the message reads "PearlBoost: Не хватает Перла и Заряда ветра!".
            if (notify.getValue()) NotificationManager.send("PearlBoost: Не хватает " + (!hasPearl ? "Перла" : "") + (!hasPearl && !hasWind ? " и " : "") + (!hasWind ? "Заряда ветра" : "") + "!", ru.peltaria.utils.notification.NotificationManager.Type.WARNING, 1500L);
            return;
        }

        // Проверка кулдауна
        if (mc.field_1724.method_7357().method_7904(class_1802.field_8634.method_7854())) {
            if (notify.getValue()) NotificationManager.send("PearlBoost: Эндер-перл на перезарядке!", ru.peltaria.utils.notification.NotificationManager.Type.WARNING, 1000L);
            return;
        }

        // Сохраняем исходный слот и поворот
        this.originalSlot = mc.field_1724.method_31548().method_67532();
        this.originalPitch = mc.field_1724.method_36455();
        this.originalYaw = mc.field_1724.method_36454();

        // Кидаем перл сразу
        class_1268 pearlHand = this.pearlInOffhand ? class_1268.field_5810 : class_1268.field_5808;

        if (!pearlInOffhand) {
            if (this.savedPearlSlot != -1) this.setSlot(this.savedPearlSlot);
            else if (this.invPearlSlot != -1) {
                // Moves the inventory pearl into originalSlot. That slot is still selected, so the
                // main hand throws it without calling setSlot. The exchange is undone in step 2.
                mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, this.invPearlSlot, this.originalSlot, class_1713.field_7791, mc.field_1724);
            }
        }

        mc.field_1761.method_2919(mc.field_1724, pearlHand);
        mc.field_1724.method_6104(pearlHand);

        this.stepTimer = 0;
        this.comboStep = 1;
    }

    @EventHandler
    public void onUpdate(EventUpdate e) {
        // Without player, world or interaction manager the combo is dropped. Slot and exchanged
        // items are not restored.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) {
            this.resetState();
            return;
        }

        if (this.comboStep == 1) {
            // Шаг 2: на следующий тик используем заряд ветра
            this.stepTimer++;
            // stepTimer is incremented before this check, so the step runs on the first update
            // after the previous step, one tick later.
            if (this.stepTimer >= 1) {
                class_1268 windHand = this.windInOffhand ? class_1268.field_5810 : class_1268.field_5808;

                if (!windInOffhand) {
                    if (this.savedWindSlot != -1) this.setSlot(this.savedWindSlot);
                    else if (this.invWindSlot != -1) {
                        // The hotbar slot now holds the pearl stack from step 1. Exchanging again
                        // leaves the wind charge in originalSlot and the pearl in invWindSlot.
                        mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, this.invWindSlot, this.originalSlot, class_1713.field_7791, mc.field_1724);
                        // Заряд перемещён в исходный слот, выбираем его
                        this.setSlot(this.originalSlot);
                    }
                }

                // Восстанавливаем исходный поворот
                mc.field_1724.method_36457(this.originalPitch);
                mc.field_1724.method_36456(this.originalYaw);
                if (mc.field_1724.field_3944 != null) {
                    mc.field_1724.field_3944.method_52787(new class_2828.class_2831(this.originalYaw, this.originalPitch, mc.field_1724.method_24828(), false));
                }
                
                mc.field_1761.method_2919(mc.field_1724, windHand);
                mc.field_1724.method_6104(windHand);

                this.stepTimer = 0;
                this.comboStep = 2;
            }
        } else if (this.comboStep == 2) {
            // Шаг 3: возврат исходного слота на следующий тик
            this.stepTimer++;
            if (this.stepTimer >= 1) {
                if (swapBack.getValue() && this.originalSlot >= 0 && this.originalSlot < 9) {
                    // Предметы из инвентаря возвращаются на место в обратном порядке
                    if (this.invWindSlot != -1) mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, this.invWindSlot, this.originalSlot, class_1713.field_7791, mc.field_1724);
                    if (this.invPearlSlot != -1) mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, this.invPearlSlot, this.originalSlot, class_1713.field_7791, mc.field_1724);
                    this.setSlot(this.originalSlot);
                }
                
                if (notify.getValue()) NotificationManager.send("PearlBoost: Перл успешно разогнан!", ru.peltaria.utils.notification.NotificationManager.Type.INFO, 1200L);
                this.resetState();
            }
        }
    }

    private int findInventorySlot(class_1792 item) {
        if (mc.field_1724 == null) return -1;
        // Searches slots 9 to 35, the non-hotbar part of the inventory. The first match wins, and
        // -1 means none was found.
        for (int i = 9; i < 36; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_31574(item)) return i;
        }
        return -1;
    }
}
