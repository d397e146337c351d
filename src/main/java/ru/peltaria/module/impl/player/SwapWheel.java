package ru.peltaria.module.impl.player;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2828;
import net.minecraft.class_2868;
import net.minecraft.class_3675;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.manager.event_impl.EventKey;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.event_impl.MousePressEvent;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.screen.PotionWheelScreen;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "Potion Wheel", desc = "Круговое меню зелий и предметов (Potion Wheel) для FunTime", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class SwapWheel extends ru.peltaria.module.api.Module {

    private static SwapWheel INSTANCE;

    public final BindSetting wheelKey = new BindSetting(this, "Кнопка колеса", GLFW.GLFW_KEY_X);

    public final ModeSetting mode = new ModeSetting(this, "Тип открытия", "Удержание", "По клику");

    public final BooleanSetting autoThrow = new BooleanSetting(this, "Авто-заброс под ноги", true);
    public final BooleanSetting searchInventory = new BooleanSetting(this, "Искать в инвентаре", true);

    public enum PotionType {
        STRENGTH, SPEED
    }

    public static class WheelEntry {
        public final String title;
        public final class_1799 stack;
        public final int color;
        public final boolean isCustom;
        public final PotionType potionType;

        public WheelEntry(String title, class_1799 stack, int color, boolean isCustom, PotionType potionType) {
            this.title = title;
            this.stack = stack;
            this.color = color;
            this.isCustom = isCustom;
            this.potionType = potionType;
        }
    }

    private final List<WheelEntry> customEntries = new ArrayList<>();
    private final WheelEntry strengthEntry;
    private final WheelEntry speedEntry;

    public SwapWheel() {
        INSTANCE = this;

        strengthEntry = new WheelEntry(
                "Зелье Силы II",
                new class_1799(class_1802.field_8543),
                ColorUtil.getColor(255, 65, 85),
                false,
                PotionType.STRENGTH
        );

        speedEntry = new WheelEntry(
                "Зелье Скорости II",
                new class_1799(class_1802.field_8543),
                ColorUtil.getColor(0, 210, 255),
                false,
                PotionType.SPEED
        );
    }

    public static SwapWheel getInstance() {
        return INSTANCE;
    }

    public int getTotalSlotsCount() {
        return 2 + customEntries.size() + 1;
    }

    public boolean isPlusSlot(int index) {
        return index == getTotalSlotsCount() - 1;
    }

    public WheelEntry getEntry(int index) {
        if (index == 0) return strengthEntry;
        if (index == 1) return speedEntry;
        int customIndex = index - 2;
        if (customIndex >= 0 && customIndex < customEntries.size()) {
            return customEntries.get(customIndex);
        }
        return null;
    }

    public void addCustomItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        String name = stack.method_7964().getString();
        int color = ColorUtil.client();
        WheelEntry entry = new WheelEntry(name, stack.method_7972(), color, true, null);
        customEntries.add(entry);
    }

    public void removeCustomItem(WheelEntry entry) {
        if (entry != null) {
            customEntries.remove(entry);
        }
    }

    public boolean isWheelKeyDown() {
        if (mc == null || mc.method_22683() == null) return false;
        int key = wheelKey.get();
        if (key < 0) return false;

        try {
            // Codes below 8 are treated as mouse buttons
            if (key < 8) {
                long win = mc.method_22683().method_4490();
                if (win == 0) return false;
                return GLFW.glfwGetMouseButton(win, key) == GLFW.GLFW_PRESS;
            } else {
                return class_3675.method_15987(mc.method_22683(), key);
            }
        } catch (Throwable t) {
            return false;
        }
    }

    @EventHandler
    public void onTick(EventTick e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1687 == null) return;

        if (mode.is("Удержание")) {
            if (mc.field_1755 == null && isWheelKeyDown()) {
                mc.method_1507(new PotionWheelScreen(this));
            }
        }
    }

    @EventHandler
    public void onKey(EventKey e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1755 != null) return;
        int bindKey = wheelKey.get();
        if (bindKey > 0 && e.getKey() == bindKey) {
            if (mode.is("По клику")) {
                mc.method_1507(new PotionWheelScreen(this));
            }
        }
    }

    @EventHandler
    public void onMouse(MousePressEvent e) {
        if (!isEnabled() || mc.field_1724 == null || mc.field_1755 != null) return;
        int bindKey = wheelKey.get();
        if (bindKey >= 0 && e.getAction() == GLFW.GLFW_PRESS && e.getKey() == bindKey) {
            if (mode.is("По клику")) {
                mc.method_1507(new PotionWheelScreen(this));
            }
        }
    }

    public void activateSlot(int index) {
        WheelEntry entry = getEntry(index);
        if (entry == null) return;

        if (entry.potionType == PotionType.STRENGTH) {
            throwPotion(PotionType.STRENGTH);
        } else if (entry.potionType == PotionType.SPEED) {
            throwPotion(PotionType.SPEED);
        } else if (entry.isCustom) {
            useCustomItem(entry);
        }
    }

    public void throwPotion(PotionType type) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        int potionSlot = findPotionSlot(type);
        if (potionSlot == -1) {
            NotificationManager.send((type == PotionType.STRENGTH ? "Зелье Силы" : "Зелье Скорости") + " не найдено в инвентаре!", NotificationManager.Type.WARNING, 1500);
            return;
        }

        int originalSlot = mc.field_1724.method_31548().method_67532();
        boolean swapped = false;

        if (potionSlot >= 9) {
            mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, potionSlot, originalSlot, class_1713.field_7791, mc.field_1724);
            swapped = true;
        } else {
            setSlot(potionSlot);
        }

        if (autoThrow.getValue()) {
            float oldPitch = mc.field_1724.method_36455();
            mc.field_1724.method_36457(90f);
            if (mc.method_1562() != null) {
                mc.method_1562().method_52787(new class_2828.class_2831(
                        mc.field_1724.method_36454(), 90f, mc.field_1724.method_24828(), false));
            }
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            mc.field_1724.method_6104(class_1268.field_5808);
            mc.field_1724.method_36457(oldPitch);
        } else {
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            mc.field_1724.method_6104(class_1268.field_5808);
        }

        if (swapped) {
            mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, potionSlot, originalSlot, class_1713.field_7791, mc.field_1724);
        } else {
            setSlot(originalSlot);
        }

        NotificationManager.send("Potion Wheel: " + (type == PotionType.STRENGTH ? "Зелье Силы II" : "Зелье Скорости II") + " заброшено!", NotificationManager.Type.INFO, 1500);
    }

    public void useCustomItem(WheelEntry entry) {
        if (mc.field_1724 == null || mc.field_1761 == null || entry == null || entry.stack == null) return;

        int slot = findItemSlot(entry.stack);
        if (slot == -1) {
            NotificationManager.send("Предмет '" + entry.title + "' не найден!", NotificationManager.Type.WARNING, 1500);
            return;
        }

        if (slot < 9) {
            setSlot(slot);
            NotificationManager.send("Выбран: " + entry.title, NotificationManager.Type.INFO, 1000);
        } else {
            int originalSlot = mc.field_1724.method_31548().method_67532();
            mc.field_1761.method_2906(mc.field_1724.field_7498.field_7763, slot, originalSlot, class_1713.field_7791, mc.field_1724);
            NotificationManager.send("Свапнут в руку: " + entry.title, NotificationManager.Type.INFO, 1000);
        }
    }

    public int getItemCount(WheelEntry entry) {
        if (mc.field_1724 == null || entry == null) return 0;
        int count = 0;
        int limit = searchInventory.getValue() ? 36 : 9;
        for (int i = 0; i < limit; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack == null || stack.method_7960()) continue;

            if (entry.potionType == PotionType.STRENGTH && isStrengthPotion(stack)) {
                count += stack.method_7947();
            } else if (entry.potionType == PotionType.SPEED && isSpeedPotion(stack)) {
                count += stack.method_7947();
            } else if (entry.isCustom && entry.stack != null && isMatchingItem(stack, entry.stack)) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    private int findPotionSlot(PotionType type) {
        if (mc.field_1724 == null) return -1;

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack == null || stack.method_7960()) continue;
            if (type == PotionType.STRENGTH && isStrengthPotion(stack)) return i;
            if (type == PotionType.SPEED && isSpeedPotion(stack)) return i;
        }

        if (searchInventory.getValue()) {
            for (int i = 9; i < 36; i++) {
                class_1799 stack = mc.field_1724.method_31548().method_5438(i);
                if (stack == null || stack.method_7960()) continue;
                if (type == PotionType.STRENGTH && isStrengthPotion(stack)) return i;
                if (type == PotionType.SPEED && isSpeedPotion(stack)) return i;
            }
        }

        return -1;
    }

    private int findItemSlot(class_1799 target) {
        if (mc.field_1724 == null || target == null) return -1;

        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack != null && !stack.method_7960() && isMatchingItem(stack, target)) {
                return i;
            }
        }

        if (searchInventory.getValue()) {
            for (int i = 9; i < 36; i++) {
                class_1799 stack = mc.field_1724.method_31548().method_5438(i);
                if (stack != null && !stack.method_7960() && isMatchingItem(stack, target)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isMatchingItem(class_1799 stack, class_1799 target) {
        if (stack == null || target == null) return false;
        if (stack.method_7909() != target.method_7909()) return false;
        return stack.method_7964().getString().equalsIgnoreCase(target.method_7964().getString());
    }

    private boolean isStrengthPotion(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        String name = stack.method_7964().getString().toLowerCase();
        if (name.contains("силы") || name.contains("силка") || name.contains("strength")) return true;
        try {
            class_1844 potion = stack.method_58694(class_9334.field_49651);
            if (potion != null) {
                for (class_1293 effect : potion.method_57397()) {
                    if (effect.method_5579().equals(class_1294.field_5910)) return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    private boolean isSpeedPotion(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        String name = stack.method_7964().getString().toLowerCase();
        if (name.contains("скорост") || name.contains("скорка") || name.contains("speed") || name.contains("swiftness")) return true;
        try {
            class_1844 potion = stack.method_58694(class_9334.field_49651);
            if (potion != null) {
                for (class_1293 effect : potion.method_57397()) {
                    if (effect.method_5579().equals(class_1294.field_5904)) return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    private void setSlot(int id) {
        if (mc.field_1724 == null || id < 0 || id >= 9) return;
        mc.field_1724.method_31548().method_61496(id);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(id));
        }
    }
}
