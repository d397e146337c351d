package ru.peltaria.module.impl.player;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_476;
import net.minecraft.class_7439;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(name = "AutoBuy", desc = "Автоматическая скупка и снайпер аукциона (FunTime / ReallyWorld)", category = Category.PLAYER)
@Environment(EnvType.CLIENT)
public class AutoBuy extends ru.peltaria.module.api.Module {

    public final SliderSetting refreshDelay = new SliderSetting(this, "Задержка обновления", 450f, 150f, 2000f, 50f);
    public final SliderSetting buyDelay = new SliderSetting(this, "Задержка покупки", 80f, 10f, 500f, 10f);

    public final BooleanSetting buyShulkers = new BooleanSetting(this, "Скупать шалкера", true);
    public final SliderSetting maxShulkerPrice = new SliderSetting(this, "Макс. цена шалкера", 50000f, 5000f, 500000f, 5000f);

    public final BooleanSetting buySpheres = new BooleanSetting(this, "Скупать сферы", true);
    public final SliderSetting maxSpherePrice = new SliderSetting(this, "Макс. цена сферы", 75000f, 10000f, 1000000f, 10000f);

    public final BooleanSetting buyTotems = new BooleanSetting(this, "Скупать тотемы", true);
    public final SliderSetting maxTotemPrice = new SliderSetting(this, "Макс. цена тотема", 30000f, 5000f, 200000f, 5000f);

    public final BooleanSetting buyElytra = new BooleanSetting(this, "Скупать элитры", true);
    public final SliderSetting maxElytraPrice = new SliderSetting(this, "Макс. цена элитр", 120000f, 20000f, 1500000f, 10000f);

    public final BooleanSetting autoConfirm = new BooleanSetting(this, "Авто-подтверждение", true);

    private final StopGPT refreshTimer = new StopGPT();
    private final StopGPT actionTimer = new StopGPT();

    private static final Pattern PRICE_PATTERN = Pattern.compile("(?i)(?:цена|стоимость|price)[: ]+([0-9.,kKкКmMмМ]+)");

    @Override
    public void onEnable() {
        refreshTimer.reset();
        actionTimer.reset();
        super.onEnable();
    }

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1761 == null) return;

        if (mc.field_1755 instanceof class_476 screen) {
            class_1703 handler = screen.method_17577();
            String title = screen.method_25440().getString().toLowerCase().replaceAll("§.", "").trim();

            if (title.contains("подтверждение покупки") || title.contains("подозрительная цена")) {
                if (autoConfirm.getValue() && actionTimer.hasTimePassed((long) buyDelay.getValue().floatValue())) {
                    mc.field_1761.method_2906(handler.field_7763, 1, 0, class_1713.field_7794, mc.field_1724);
                    actionTimer.reset();
                }
                return;
            }

            if (title.contains("аукцион") || title.contains("auction")) {
                boolean actedThisTick = false;

                for (int i = 0; i < Math.min(45, handler.field_7761.size()); i++) {
                    class_1735 slot = handler.field_7761.get(i);
                    class_1799 stack = slot.method_7677();

                    if (stack != null && !stack.method_7960() && shouldBuy(stack)) {
                        if (actionTimer.hasTimePassed((long) buyDelay.getValue().floatValue())) {
                            mc.field_1761.method_2906(handler.field_7763, slot.field_7874, 0, class_1713.field_7794, mc.field_1724);
                            actionTimer.reset();
                            actedThisTick = true;
                            break;
                        }
                    }
                }

                if (!actedThisTick && refreshTimer.hasTimePassed((long) refreshDelay.getValue().floatValue())) {
                    if (handler.field_7761.size() > 49) {
                        mc.field_1761.method_2906(handler.field_7763, 49, 0, class_1713.field_7790, mc.field_1724);
                    }
                    refreshTimer.reset();
                }
            }
        }
    }

    @EventHandler
    public void onPacket(EventPacket event) {
        if (event.getPacket() instanceof class_7439 packet) {
            String msg = packet.comp_763().getString().toLowerCase();
            if (msg.contains("вы успешно купили") || msg.contains("успешно куплен") || msg.contains("покупка совершена")) {
                NotificationManager.send("AutoBuy: Успешная покупка предмета!", NotificationManager.Type.INFO, 2500L);
            }
        }
    }

    private boolean shouldBuy(class_1799 stack) {
        String displayName = stack.method_7964().getString().toLowerCase();
        long price = extractPrice(stack);

        if (price <= 0) return false;

        if (buyShulkers.getValue() && (stack.method_7909().toString().contains("shulker_box") || displayName.contains("шалкер"))) {
            return price <= (long) maxShulkerPrice.getValue().floatValue();
        }
        if (buySpheres.getValue() && (displayName.contains("сфера") || displayName.contains("сферы"))) {
            return price <= (long) maxSpherePrice.getValue().floatValue();
        }
        if (buyTotems.getValue() && (stack.method_31574(class_1802.field_8288) || displayName.contains("тотем"))) {
            return price <= (long) maxTotemPrice.getValue().floatValue();
        }
        if (buyElytra.getValue() && (stack.method_31574(class_1802.field_8833) || displayName.contains("элитр"))) {
            return price <= (long) maxElytraPrice.getValue().floatValue();
        }

        return false;
    }

    private long extractPrice(class_1799 stack) {
        try {
            String displayName = stack.method_7964().getString();
            Matcher m = PRICE_PATTERN.matcher(displayName);
            if (m.find()) {
                return parsePriceString(m.group(1));
            }
            return -1;
        } catch (Throwable t) {
            return -1;
        }
    }

    private long parsePriceString(String raw) {
        try {
            String cleaned = raw.replace(",", "").trim().toLowerCase();
            long multiplier = 1;
            if (cleaned.endsWith("k") || cleaned.endsWith("к")) {
                multiplier = 1000;
                cleaned = cleaned.substring(0, cleaned.length() - 1);
            } else if (cleaned.endsWith("m") || cleaned.endsWith("м")) {
                multiplier = 1000000;
                cleaned = cleaned.substring(0, cleaned.length() - 1);
            } else {
                cleaned = cleaned.replace(".", "");
            }
            return Math.round(Double.parseDouble(cleaned) * multiplier);
        } catch (Throwable t) {
            return -1;
        }
    }
}
