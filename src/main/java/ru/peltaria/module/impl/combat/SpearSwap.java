package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2868;
import net.minecraft.class_3675;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.AttackEvent;
import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(
        name = "Spear Swap",
        desc = "Атрибут-свап копья без перезарядки, Bhop и моментальный удар",
        category = Category.COMBAT
)
@Environment( EnvType.CLIENT)
public class SpearSwap extends ru.peltaria.module.api.Module {

    public final ModeSetting mode = new ModeSetting(this, "Режим", "Bhop (Удержание)", "По нажатию", "При атаке (ЛКМ)");
    public final BindSetting bindKey = new BindSetting(this, "Клавиша свапа", GLFW.GLFW_KEY_V);

    public final ModeSetting actionType = new ModeSetting(this, "Действие", "ЛКМ (Удар)", "ПКМ (Рывок)", "ЛКМ + ПКМ");
    public final ModeSetting returnTarget = new ModeSetting(this, "Возврат на",
            "Руку (без кулдауна)",
            "Предыдущий слот",
            "Топор (Сбитие щита)",
            "Булаву (Mace)");
    public final BooleanSetting instantReturn = new BooleanSetting(this, "Мгновенно (0ms)", true);
    public final SliderSetting returnDelay = new SliderSetting(this, "Задержка возврата (мс)", 0F, 0F, 200F, 5F);

    public final SliderSetting bhopDelay = new SliderSetting(this, "Задержка Bhop (мс)", 60F, 20F, 250F, 10F);
    public final BooleanSetting autoBhopJump = new BooleanSetting(this, "Авто-прыжок при Bhop", true);
    public final BooleanSetting shieldBypass = new BooleanSetting(this, "Обход щита 180°", false);

    public final BooleanSetting autoFindSpear = new BooleanSetting(this, "Авто-поиск копья", true);
    public final SliderSetting customSlot = new SliderSetting(this, "Слот копья (1-9)", 2F, 1F, 9F, 1F);
    public final SliderSetting hitRange = new SliderSetting(this, "Дистанция атаки", 4.2F, 2.5F, 6.0F, 0.1F);

    private boolean isSwapped = false;
    private int originalSlot = -1;
    private long lastSwapTime = 0;
    private final StopGPT timer = new StopGPT();

    @Override
    public void onEnable() {
        super.onEnable();
        isSwapped = false;
        originalSlot = -1;
        lastSwapTime = 0;

        if (mode.is("По нажатию") && mc.field_1724 != null && mc.field_1755 == null) {
            executeSwap();
        }
    }

    @Override
    public void onDisable() {
        isSwapped = false;
        if (originalSlot != -1 && mc.field_1724 != null) {
            setSlot(originalSlot);
            originalSlot = -1;
        }
        if (mc.field_1690 != null) mc.field_1690.field_1886.method_23481(false);
        super.onDisable();
    }

    @EventHandler
    public void onKey(EventKey key) {
        if (mc.field_1724 == null || mc.field_1755 != null || !isEnabled()) return;

        int code = bindKey.get();
        if (code > 0 && key.getKey() == code) {
            if (mode.is("По нажатию")) executeSwap();
        }
    }

    @EventHandler
    public void onMouse(MousePressEvent event) {
        if (mc.field_1724 == null || mc.field_1755 != null || !isEnabled()) return;

        int code = bindKey.get();
        if (code >= 0) {
            if (event.getAction() == GLFW.GLFW_PRESS && event.getKey() == code) {
                if (mode.is("По нажатию")) executeSwap();
            }
        }
    }

    @EventHandler
    public void onAttack(AttackEvent event) {
        if (mc.field_1724 == null || !isEnabled()) return;
        if (mode.is("При атаке (ЛКМ)")) {

            if (!isSpear(mc.field_1724.method_6047())) {
                executeSwap();
            }
        }
    }

    @EventHandler
    public void onTick(EventTick tick) {
        if (mc.field_1724 == null || !isEnabled()) {
            isSwapped = false;
            return;
        }

        if (isSwapped) {
            if (timer.hasTimePassed(returnDelay.getValue().longValue())) {
                if (originalSlot >= 0 && originalSlot < 9) setSlot(originalSlot);
                isSwapped = false;
                originalSlot = -1;
                if (mc.field_1690 != null) mc.field_1690.field_1886.method_23481(false);
            }
        }

        if (mode.is("Bhop (Удержание)") && mc.field_1755 == null) {
            int code = bindKey.get();
            if (code >= 0 && isKeyDown(code)) {
                long now = System.currentTimeMillis();

                long delay = bhopDelay.getValue().longValue();
                if (now - lastSwapTime >= delay) {

                    if (autoBhopJump.getValue() && mc.field_1724.method_24828()) {
                        mc.field_1724.method_6043();
                    }
                    executeSwap();
                }
            }
        }
    }

    public void executeSwap() {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;

        int targetSlot = -1;
        if (autoFindSpear.getValue()) targetSlot = findSpearSlot();

        if (targetSlot == -1) targetSlot = customSlot.getValue().intValue() - 1;
        if (targetSlot < 0 || targetSlot >= 9) targetSlot = 1;

        int returnSlot = isSwapped ? originalSlot : mc.field_1724.method_31548().method_67532();

        if (returnTarget.is("Руку (без кулдауна)")) {
            returnSlot = findHandOrSafeSlot();
        } else if (returnTarget.is("Топор (Сбитие щита)")) {
            int axe = findAxeSlot();
            returnSlot = (axe != -1) ? axe : returnSlot;
        } else if (returnTarget.is("Булаву (Mace)")) {
            int mace = findMaceSlot();
            returnSlot = (mace != -1) ? mace : returnSlot;
        }

        setSlot(targetSlot);

        class_1297 target = getTarget();
        float oldYaw = mc.field_1724.method_36454();
        float oldPitch = mc.field_1724.method_36455();
        boolean bypassed = false;

        // Face the same way as a blocking player so the hit lands behind the shield
        if (shieldBypass.getValue() && target instanceof class_1657 player && player.method_6039()) {
            mc.field_1724.method_36456(target.method_36454());
            bypassed = true;
        }

        String action = actionType.getValue();

        if (action.contains("ЛКМ")) {
            if (target != null && mc.field_1761 != null) mc.field_1761.method_2918(mc.field_1724, target);
            mc.field_1724.method_6104(class_1268.field_5808);
            if (mc.field_1690 != null) mc.field_1690.field_1886.method_23481(true);
        }

        if (action.contains("ПКМ")) {
            if (mc.field_1761 != null) mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
        }

        if (bypassed) {
            mc.field_1724.method_36456(oldYaw);
            mc.field_1724.method_36457(oldPitch);
        }

        if (instantReturn.getValue() || returnDelay.getValue() <= 5) {
            setSlot(returnSlot);
            if (mc.field_1690 != null) mc.field_1690.field_1886.method_23481(false);
            isSwapped = false;
        } else {
            originalSlot = returnSlot;
            isSwapped = true;
            timer.reset();
        }

        lastSwapTime = System.currentTimeMillis();
    }

    private boolean isKeyDown(int code) {

        if (mc == null || mc.method_22683() == null || code < 0) return false;
        try {
            // Codes below 8 are mouse buttons
            if (code < 8) {

                long handle = mc.method_22683().method_4490();
                return handle != 0 && GLFW.glfwGetMouseButton(handle, code) == GLFW.GLFW_PRESS;
            } else {

                return class_3675.method_15987(mc.method_22683(), code);
            }
        } catch (Throwable ex) {

            return false;
        }
    }

    private class_1297 getTarget() {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;

        if (mc.field_1765 instanceof class_3966) {
            class_1297 hitEntity = ((class_3966) mc.field_1765).method_17782();
            if (hitEntity instanceof class_1309 && hitEntity.method_5805() && !isFriend(hitEntity)) {
                return hitEntity;
            }
        }
        if (mc.field_1692 instanceof class_1309 && mc.field_1692.method_5805() && !isFriend(mc.field_1692)) {
            return mc.field_1692;
        }

        double range = hitRange.getValue().doubleValue();
        double bestDistSq = range * range;
        class_1297 best = null;

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e == mc.field_1724) continue;
            if (!(e instanceof class_1309 living)) continue;
            if (!living.method_5805() || living.method_7325() || isFriend(e)) continue;

            double dist = mc.field_1724.method_5858(e);
            if (dist <= bestDistSq) {
                bestDistSq = dist;
                best = e;
            }
        }
        return best;
    }

    private boolean isFriend(class_1297 entity) {
        if (entity == null) return false;
        if (Client.get() == null || Client.get().friendManager() == null) return false;

        try {

            return Client.get().friendManager().isFriend(entity.method_5477().getString());
        } catch (Exception ignored) {

            return false;
        }
    }

    private void setSlot(int slot) {
        if (mc.field_1724 != null && slot >= 0 && slot < 9) {
            mc.field_1724.method_31548().method_61496(slot);
            if (mc.field_1724.field_3944 != null)
                mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }

    private boolean isSpear(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;

        if (stack.method_31574(class_1802.field_8547)) return true;

        String id = stack.method_7909().toString().toLowerCase();
        if (id.contains("spear") || id.contains("trident") || id.contains("lance") || id.contains("pike")) return true;

        String name = stack.method_7964().getString().toLowerCase();
        return name.contains("копь") || name.contains("трезуб") || name.contains("spear") || name.contains("trident") || name.contains("lance");
    }

    private int findSpearSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {

            if (isSpear(mc.field_1724.method_31548().method_5438(i))) {
                return i;
            }
        }
        return -1;
    }

    private int findHandOrSafeSlot() {
        if (mc.field_1724 == null) return 0;

        for (int i = 0; i < 9; i++) {

            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (s == null || s.method_7960()) return i;
        }

        for (int i = 0; i < 9; i++) {

            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (s != null && !s.method_7960()) {
                String id = s.method_7909().toString().toLowerCase();
                if (!id.contains("sword") && !id.contains("axe") && !id.contains("mace") && !id.contains("trident") && !id.contains("spear")) {
                    return i;
                }
            }
        }
        return 0;
    }

    private int findAxeSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {

            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack != null && !stack.method_7960()) {
                String id = stack.method_7909().toString().toLowerCase();
                if (id.contains("axe") && !id.contains("pickaxe")) return i;
            }
        }
        return -1;
    }

    private int findMaceSlot() {
        if (mc.field_1724 == null) return -1;
        for (int i = 0; i < 9; i++) {

            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack != null && !stack.method_7960()) {
                if (stack.method_7909().toString().toLowerCase().contains("mace") ||
                        stack.method_7964().getString().toLowerCase().contains("булав")) {
                    return i;
                }
            }
        }
        return -1;
    }
}
