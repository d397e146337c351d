package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1701;
import net.minecraft.class_1713;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2815;
import net.minecraft.class_9334;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;

@ModuleInfo(
        name = "Auto Totem",
        desc = "Мгновенно держит тотем в левой руке при атаках кристаллами, якорями и низком здоровье",
        category = Category.COMBAT
)
@Environment(EnvType.CLIENT)
public class AutoTotem extends Module {

    // ── Основные настройки ───────────────────────────────────────

    private final BooleanSetting alwaysTotem = new BooleanSetting(this, "Всегда в руке", false);
    private final SliderSetting health = new SliderSetting(this, "Здоровье (HP)", 16f, 1f, 20f, 0.5f);

    // ── Условия (переключатель + дистанция при включении) ───────────────────────────

    /** Кристаллы рядом */
    private final BooleanSetting crystalCheck      = new BooleanSetting(this, "Кристаллы рядом", true);
    private final SliderSetting  crystalDistance   = new SliderSetting(this, "Дистанция кристалла", 8.0f, 2.0f, 14.0f, 0.5f)
            .setVisible(() -> crystalCheck.getValue());

    /** Якорь возрождения рядом */
    private final BooleanSetting anchorCheck       = new BooleanSetting(this, "Якоря возрождения", true);
    private final SliderSetting  anchorDistance    = new SliderSetting(this, "Дистанция якоря", 6.0f, 2.0f, 10.0f, 0.5f)
            .setVisible(() -> anchorCheck.getValue());

    /** Игроки рядом с опасными предметами в руках */
    private final BooleanSetting enemyThreatCheck  = new BooleanSetting(this, "Угроза от игроков", true);

    /** TNT и вагонетки с ним */
    private final BooleanSetting tntCheck          = new BooleanSetting(this, "Динамит", true);
    private final SliderSetting  tntDistance       = new SliderSetting(this, "Дистанция TNT", 16.0f, 3.0f, 30.0f, 1.0f)
            .setVisible(() -> tntCheck.getValue());

    /** Падение: вертикальная скорость ниже -0.65 и высота падения больше 3 блоков */
    private final BooleanSetting fallCheck = new BooleanSetting(this, "Падение", true);

    // ── Элитры: если HP + поглощение <= порог ───────────────────────────────────

    private final BooleanSetting elytraHealthCheck = new BooleanSetting(this, "Здоровье на элитре", true);
    private final SliderSetting  elytraHealth   = new SliderSetting(this, "Порог с элитрами", 18.0f, 1f, 20f, 0.5f)
            .setVisible(() -> elytraHealthCheck.getValue());

    // ── Дополнительно ───────────────────────────────────────────────

    /** Свапать даже во время еды, если есть опасность */
    private final BooleanSetting swapWhileEatingOnDanger = new BooleanSetting(this, "Свап при еде в опасности", true);

    /** Возвращать предмет в левую руку, когда опасность миновала */
    private final BooleanSetting swapBack = new BooleanSetting(this, "Возврат предмета", true);

    // ── Состояние ────────────────────────────────────────────────
    private int oldSlot = -1;
    private net.minecraft.class_1799 oldOffhandItem = net.minecraft.class_1799.field_8037;
    private int lastNotifiedTotemSlot = -1;

    // ── Обработчик ───────────────────────────────────────────────

    @EventHandler
    public void update(EventUpdate event) {
        if (mc.field_1724 == null || !mc.field_1724.method_5805() || mc.field_1687 == null || mc.field_1761 == null) return;
        handleSwapLogic();
    }

    private void handleSwapLogic() {
        boolean canSwap = canSwap();
        boolean totemInOffhand = isTotemInOffhand();

        if (canSwap) {
            if (!totemInOffhand) {
                if (isEatingNonLethal()) return; // Не свапать, если едим и опасности нет

                int totemSlot = findTotemSlot();
                if (totemSlot != -1) {
                    if (oldOffhandItem.method_7960() && !mc.field_1724.method_6079().method_7960()) {
                        oldOffhandItem = mc.field_1724.method_6079().method_7972();
                        oldSlot = totemSlot;
                    }

                    if (totemSlot != lastNotifiedTotemSlot) {
                        lastNotifiedTotemSlot = totemSlot;
                        int hudSlot = totemSlot >= 36 ? totemSlot - 36 : totemSlot;
                        var totem = mc.field_1724.method_31548().method_5438(hudSlot).method_7972();
                        if (!totem.method_7960()) {
                            NotificationManager.send("Тотем подложен", NotificationManager.Type.MODULE, totem, 1200L);
                        }
                    }

                    // Swap slot ↔ offhand (button 40)
                    swapHand(totemSlot, 40);
                }
            }
        } else {
            if (swapBack.getValue() && oldSlot != -1 && !oldOffhandItem.method_7960()) {
                if (totemInOffhand && !canSwap()) {
                    // Возвращаем старый предмет (button 40)
                    swapHand(oldSlot, 40);
                    resetSwapBack();
                } else if (!totemInOffhand) {
                    resetSwapBack();
                }
            }
        }
    }

    private boolean isEatingNonLethal() {
        if (!mc.field_1724.method_6115()) return false;
        if (mc.field_1724.method_6030().method_58694(class_9334.field_50075) == null) return false;

        // Если своп при еде включен — проверяем опасность
        if (swapWhileEatingOnDanger.getValue()) {
            // Критическое здоровье — прерываем
            if (mc.field_1724.method_6032() + mc.field_1724.method_6067() <= 9.0f) return false;
            // Кристалл рядом — прерываем
            if (checkCrystalImmediate()) return false;
            // Якорь — прерываем
            if (checkAnchorImmediate()) return false;
        }
        // Опасности нет — не мешаем
        return true;
    }

    private void swapHand(int slot, int button) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        int sid = mc.field_1724.field_7498.field_7763;
        mc.field_1761.method_2906(sid, slot, button, class_1713.field_7791, mc.field_1724);
        // Закрываем контейнер на сервере
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2815(sid));
        }
    }

    private void resetSwapBack() {
        oldOffhandItem = net.minecraft.class_1799.field_8037;
        oldSlot = -1;
        lastNotifiedTotemSlot = -1;
    }

    private int findTotemSlot() {
        // Слоты хотбара (0-8) переводятся в индексы контейнера 36-44
        for (int i = 0; i < 36; i++) {
            var stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() == net.minecraft.class_1802.field_8288 && !stack.method_7958())
                return i < 9 ? i + 36 : i;
        }
        for (int i = 0; i < 36; i++) {
            if (mc.field_1724.method_31548().method_5438(i).method_7909() == net.minecraft.class_1802.field_8288)
                return i < 9 ? i + 36 : i;
        }
        return -1;
    }

    public boolean isTotemInOffhand() {
        if (mc.field_1724 == null) return false;
        return mc.field_1724.method_6079().method_7909() == net.minecraft.class_1802.field_8288;
    }

    // ── Логика условий ───────────────────────────────────────────

    private boolean canSwap() {
        if (alwaysTotem.getValue()) return true;

        if (mc.field_1724.method_6032() + mc.field_1724.method_6067() <= health.getValue()) return true;

        if (elytraCheck()) return true;
        if (crystalCheck.getValue() && checkCrystal()) return true;
        if (anchorCheck.getValue() && checkAnchor()) return true;
        if (enemyThreatCheck.getValue() && checkEnemyThreat()) return true;
        if (tntCheck.getValue() && checkTnt()) return true;
        if (fallCheck.getValue() && checkFall()) return true;

        return false;
    }

    /** Элитры надеты и HP + поглощение <= порога */
    private boolean elytraCheck() {
        if (!elytraHealthCheck.getValue()) return false;
        boolean hasElytra = mc.field_1724.method_6118(class_1304.field_6174).method_7909() == class_1802.field_8833;
        if (!hasElytra) return false;
        return mc.field_1724.method_6032() + mc.field_1724.method_6067() <= elytraHealth.getValue();
    }

    private boolean checkCrystal() {
        float maxDist = crystalDistance.getValue();
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1511 && mc.field_1724.method_5739(e) <= maxDist) return true;
        }
        return false;
    }

    private boolean checkCrystalImmediate() {
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1511 && mc.field_1724.method_5739(e) <= 5.5f) return true;
        }
        return false;
    }

    private boolean checkAnchor() {
        int r = (int) Math.ceil(anchorDistance.getValue());
        class_2338 center = mc.field_1724.method_24515();
        for (int x = -r; x <= r; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -r; z <= r; z++)
                    if (mc.field_1687.method_8320(center.method_10069(x, y, z)).method_26204() == class_2246.field_23152)
                        return true;

        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1657 p && e != mc.field_1724) {
                if (mc.field_1724.method_5739(p) <= 7.0f &&
                        (p.method_6047().method_31574(class_1802.field_23141)
                        || p.method_6047().method_31574(class_1802.field_8801)
                        || p.method_6079().method_31574(class_1802.field_23141)
                        || p.method_6079().method_31574(class_1802.field_8801)))
                    return true;
            }
        }
        return false;
    }

    private boolean checkAnchorImmediate() {
        class_2338 center = mc.field_1724.method_24515();
        for (int x = -3; x <= 3; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -3; z <= 3; z++)
                    if (mc.field_1687.method_8320(center.method_10069(x, y, z)).method_26204() == class_2246.field_23152)
                        return true;
        return false;
    }

    /** Игроки в пределах 6 блоков с опасными предметами в руках */
    private boolean checkEnemyThreat() {
        for (class_1297 e : mc.field_1687.method_18112()) {
            if (e instanceof class_1657 p && e != mc.field_1724) {
                if (mc.field_1724.method_5739(p) > 6.0f) continue;
                var inHand = p.method_6047();
                var offhand = p.method_6079();
                if (inHand.method_31574(class_1802.field_8367) || offhand.method_31574(class_1802.field_8367) ||
                    inHand.method_31574(class_1802.field_23141) ||
                    inHand.method_31574(class_1802.field_8281))
                    return true;
            }
        }
        return false;
    }

    private boolean checkTnt() {
        float maxDist = tntDistance.getValue();
        for (class_1297 e : mc.field_1687.method_18112()) {
            if ((e instanceof class_1541 || e instanceof class_1701) && mc.field_1724.method_5739(e) <= maxDist) return true;
        }
        return false;
    }

    /** В воздухе: скорость падения ниже -0.65 и fallDistance > 3 (свап заранее) */
    private boolean checkFall() {
        if (mc.field_1724.method_24828()) return false;
        return mc.field_1724.method_18798().field_1351 < -0.65 && mc.field_1724.field_6017 > 3.0;
    }

    @Override
    public void onDisable() {
        super.onDisable();
        resetSwapBack();
    }
}
