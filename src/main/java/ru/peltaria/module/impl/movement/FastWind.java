package ru.peltaria.module.impl.movement;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2815;
import net.minecraft.class_2868;
import net.minecraft.class_2886;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.event_impl.UsingItemEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "FastWind", desc = "Автоматический прыжок зарядом ветра под себя (Wind Charge Boost)", category = Category.MOVEMENT)
@Environment(EnvType.CLIENT)
public class FastWind extends Module {

    // ── Settings ──────────────────────────────────────────────────────────────
    public ModeSetting mode = new ModeSetting(this, "Режим", "Всегда", "По бинду");
    public BindSetting bindKey = new BindSetting(this, "Клавиша броска", -1)
            .setVisible(() -> mode.is("По бинду"));
    public BooleanSetting lookDown = new BooleanSetting(this, "Смотреть вниз", true);
    public BooleanSetting autoJump = new BooleanSetting(this, "Авто-прыжок", true);
    public BooleanSetting swapBack = new BooleanSetting(this, "Возврат оружия", true)
            .setVisible(() -> mode.is("По бинду"));
    public BooleanSetting restorePitch = new BooleanSetting(this, "Возврат камеры", true);

    // ── Passive mode state ────────────────────────────────────────────────────
    private boolean wasHoldingWind = false;
    private float passiveSavedPitch = -999f;
    private int passiveJumpTicks = 0;

    // ── Key-bind action state machine ────────────────────────────────────────
    // state 0 = idle
    // state 1 = item used, waiting to restore
    private int originalSlot = -1;
    private float bindSavedPitch = 0f;
    private int usedInvSlot = -1; // -1 = wind was already in hotbar
    private int keyActionState = 0;
    private int keyActionTicks = 0;

    @Override
    public void onEnable() {
        resetState();
        super.onEnable();
    }

    @Override
    public void onDisable() {
        if (mc.field_1690 != null && mc.field_1690.field_1903 != null) {
            mc.field_1690.field_1903.method_23481(false);
        }
        if (originalSlot != -1 && mc.field_1724 != null) {
            setSlot(originalSlot);
        }
        resetState();
        super.onDisable();
    }

    private void resetState() {
        wasHoldingWind = false;
        passiveSavedPitch = -999f;
        passiveJumpTicks = 0;
        originalSlot = -1;
        bindSavedPitch = 0f;
        usedInvSlot = -1;
        keyActionState = 0;
        keyActionTicks = 0;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void setSlot(int slot) {
        if (mc.field_1724 == null || slot < 0 || slot >= 9)
            return;
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }

    public static boolean isWindCharge(class_1799 stack) {
        if (stack == null || stack.method_7960())
            return false;
        return stack.method_7909() == class_1802.field_49098 || stack.method_7909() == class_1802.field_49821;
    }

    private boolean isItemOnCooldown(class_1799 stack) {
        if (mc.field_1724 == null || stack == null || stack.method_7960())
            return false;
        try {
            return mc.field_1724.method_7357()
                    .method_7904(stack.method_7909().method_7854());
        } catch (Throwable ignored) {
            return false;
        }
    }

    private int findWindChargeSlot() {
        if (mc.field_1724 == null)
            return -1;
        for (int i = 0; i < 9; i++) {
            if (isWindCharge(mc.field_1724.method_31548().method_5438(i)))
                return i;
        }
        return -1;
    }

    private int findWindChargeInventorySlot() {
        if (mc.field_1724 == null)
            return -1;
        for (int i = 9; i < 36; i++) {
            if (isWindCharge(mc.field_1724.method_31548().method_5438(i)))
                return i;
        }
        return -1;
    }

    // ── onUpdate ──────────────────────────────────────────────────────────────

    @EventHandler
    public void onUpdate(EventUpdate e) {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;

        // ── Key-bind action in progress ──
        if (keyActionState == 1) {
            keyActionTicks++;

            // Release jump after 2 ticks
            if (keyActionTicks >= 2) {
                if (mc.field_1690 != null && mc.field_1690.field_1903 != null) {
                    mc.field_1690.field_1903.method_23481(false);
                }
                // Restore old weapon
                if (swapBack.getValue() && originalSlot != -1) {
                    if (usedInvSlot == -1) {
                        // Wind was in hotbar — just swap back
                        setSlot(originalSlot);
                    } else if (mc.field_1761 != null) {
                        // Wind was in inventory slot — swap items back
                        mc.field_1761.method_2906(
                                mc.field_1724.field_7498.field_7763,
                                usedInvSlot,
                                originalSlot,
                                class_1713.field_7791,
                                mc.field_1724);
                        if (mc.field_1724.field_3944 != null) {
                            mc.field_1724.field_3944.method_52787(
                                    new class_2815(mc.field_1724.field_7498.field_7763));
                        }
                        mc.field_1724.method_7346();
                    }
                }
                // Restore camera
                if (restorePitch.getValue()) {
                    mc.field_1724.method_36457(bindSavedPitch);
                }
                keyActionState = 0;
                usedInvSlot = -1;
                originalSlot = -1;
            }
            return;
        }

        // ── Passive mode ──
        if (mode.is("Всегда")) {
            if (mc.field_1755 != null) { // Only run during gameplay, not inventory or chat
                return;
            }
            boolean holding = isWindCharge(mc.field_1724.method_6047()) || isWindCharge(mc.field_1724.method_6079());
            if (holding) {
                if (!wasHoldingWind) {
                    passiveSavedPitch = mc.field_1724.method_36455();
                    wasHoldingWind = true;
                }
                if (lookDown.getValue() && passiveJumpTicks <= 0) {
                    mc.field_1724.method_36457(90f);
                }
            } else if (wasHoldingWind) {
                if (restorePitch.getValue() && passiveJumpTicks <= 0 && passiveSavedPitch != -999f) {
                    mc.field_1724.method_36457(passiveSavedPitch);
                }
                wasHoldingWind = false;
                passiveSavedPitch = -999f;
            }

            if (passiveJumpTicks > 0) {
                passiveJumpTicks--;
                if (passiveJumpTicks == 0) {
                    if (mc.field_1690 != null && mc.field_1690.field_1903 != null) {
                        mc.field_1690.field_1903.method_23481(false);
                    }
                    if (restorePitch.getValue() && passiveSavedPitch != -999f) {
                        mc.field_1724.method_36457(passiveSavedPitch);
                    }
                }
            }
        }
    }

    // ── onPacket ──────────────────────────────────────────────────────────────

    @EventHandler
    public void onPacket(EventPacket e) {
        if (mc.field_1724 == null || !e.isSend() || !this.isEnabled())
            return;

        if (mode.is("Всегда")) {
            if (e.getPacket() instanceof class_2886 p) {
                class_1799 handStack = p.method_12551() == class_1268.field_5808
                        ? mc.field_1724.method_6047()
                        : mc.field_1724.method_6079();
                if (isWindCharge(handStack) && !isItemOnCooldown(handStack)) {
                    performPassiveWindJump();
                }
            }
        }
    }

    // ── onUsingItem ───────────────────────────────────────────────────────────

    @EventHandler
    public void onUsingItem(UsingItemEvent e) {
        if (mc.field_1724 == null || !this.isEnabled())
            return;
        if (e.getType() != 0)
            return;

        if (mode.is("Всегда")) {
            class_1799 handStack = mc.field_1724.method_6047();
            if (!isWindCharge(handStack)) {
                handStack = mc.field_1724.method_6079();
            }
            if (isWindCharge(handStack) && !isItemOnCooldown(handStack)) {
                performPassiveWindJump();
            }
        }
    }

    // ── Passive jump executor ─────────────────────────────────────────────────

    private void performPassiveWindJump() {
        if (passiveJumpTicks > 0 || mc.field_1724 == null)
            return;

        if (lookDown.getValue() || mc.field_1724.method_36455() >= 45f) {
            mc.field_1724.method_36457(90f);
        }
        if (autoJump.getValue()) {
            mc.field_1724.method_6043();
            if (mc.field_1690 != null && mc.field_1690.field_1903 != null) {
                mc.field_1690.field_1903.method_23481(true); // Hold jump
            }
            passiveJumpTicks = 3; // Keep jump held for 3 ticks
        }
    }

    // ── Key-bind handlers ─────────────────────────────────────────────────────

    @EventHandler
    public void onKey(EventKey e) {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        if (mc.field_1755 != null) // Ignore key presses if an inventory or chat screen is open
            return;

        if (mode.is("По бинду") && bindKey.get() != -1) {
            if (e.getKey() == bindKey.get()) {
                triggerBindAction();
            }
        }
    }

    @EventHandler
    public void onMouse(MousePressEvent e) {
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        if (mc.field_1755 != null) // Ignore mouse presses if an inventory or chat screen is open
            return;

        if (mode.is("По бинду") && bindKey.get() != -1) {
            if (e.getAction() == 1 && e.getKey() == bindKey.get()) {
                triggerBindAction();
            }
        }
    }

    // ── Key-bind action trigger ───────────────────────────────────────────────

    private void triggerBindAction() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null)
            return;
        if (mc.field_1755 != null)
            return;
        if (keyActionState != 0)
            return; // already in progress

        // 1. Locate wind charge
        int hotbarSlot = findWindChargeSlot();
        int invSlot = -1;

        if (hotbarSlot == -1) {
            invSlot = findWindChargeInventorySlot();
            if (invSlot == -1) {
                NotificationManager.send("FastWind: Заряд ветра не найден!", NotificationManager.Type.WARNING, 1200);
                return;
            }
        }

        // 2. Cooldown check
        int targetIdx = hotbarSlot != -1 ? hotbarSlot : invSlot;
        class_1799 windStack = mc.field_1724.method_31548().method_5438(targetIdx);
        if (isItemOnCooldown(windStack)) {
            NotificationManager.send("FastWind: Заряд ветра на перезарядке!", NotificationManager.Type.WARNING, 1000);
            return;
        }

        // 3. Save state and swap
        originalSlot = mc.field_1724.method_31548().method_67532(); // real selected hotbar slot
        bindSavedPitch = mc.field_1724.method_36455();
        usedInvSlot = invSlot; // -1 means hotbar

        // Step A: bring wind charge to main hand context
        if (hotbarSlot != -1) {
            if (hotbarSlot != originalSlot)
                setSlot(hotbarSlot);
        } else {
            mc.field_1761.method_2906(
                    mc.field_1724.field_7498.field_7763,
                    invSlot,
                    originalSlot,
                    class_1713.field_7791,
                    mc.field_1724);
        }

        // Step B: snap pitch to 90 for a downward throw
        if (lookDown.getValue()) {
            mc.field_1724.method_36457(90f);
        }

        // Step C: use the item in the main hand
        mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);

        // Step D: trigger swing client-side visual
        mc.field_1724.method_6104(class_1268.field_5808);

        // Step E: instantly jump
        if (autoJump.getValue()) {
            mc.field_1724.method_6043();
            if (mc.field_1690 != null && mc.field_1690.field_1903 != null) {
                mc.field_1690.field_1903.method_23481(true);
            }
        }

        keyActionTicks = 0;
        keyActionState = 1;
    }
}
