package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_2879;
import net.minecraft.class_3965;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.math.StopGPT;

@ModuleInfo(
        name = "Auto Cart",
        desc = "Автоматически ставит рельсы, вагонетку и взрывает её выстрелом из лука или арбалета",
        category = Category.COMBAT
)
@Environment(EnvType.CLIENT)
public class AutoCart extends ru.peltaria.module.api.Module {

    public SliderSetting range = new SliderSetting(this, "Дистанция", 4.2f, 2.0f, 6.0f, 0.1f);
    public SliderSetting stepDelay = new SliderSetting(this, "Задержка шага (мс)", 50f, 0f, 300f, 10f);

    public ModeSetting weaponMode = new ModeSetting(this, "Оружие взрыва",
            "Арбалет / Лук", "Только Арбалет", "Только Лук", "Огниво / Любое");

    public SliderSetting bowChargeTicks = new SliderSetting(this, "Зарядка лука (тики)", 3f, 1f, 10f, 1f);

    public BooleanSetting silentRotation = new BooleanSetting(this, "Silent ротация", true);
    public BooleanSetting swapBack       = new BooleanSetting(this, "Возврат слота", true);
    public BooleanSetting punchFallback  = new BooleanSetting(this, "Удар если нет стрел", true);

    private final StopGPT timer = new StopGPT();
    private int originalSlot = -1;

    // ── Состояние зарядки лука ─────────────────────────────────────────────
    private boolean chargingBow      = false;
    private int     bowTicks         = 0;

    @Override
    public void onDisable() {
        // Если бросили лук заряжаться — отпускаем
        if (chargingBow && mc.field_1724 != null && mc.field_1761 != null) {
            mc.field_1761.method_2897(mc.field_1724);
            chargingBow = false;
        }
        if (originalSlot != -1 && mc.field_1724 != null) {
            setSlot(originalSlot);
            originalSlot = -1;
        }
        bowTicks = 0;
        super.onDisable();
    }

    @EventHandler
    public void onTick(EventTick e) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_1657 target = findNearestTarget();
        if (target == null) {
            if (chargingBow) {
                mc.field_1761.method_2897(mc.field_1724);
                chargingBow = false;
                bowTicks    = 0;
            }
            if (swapBack.getValue() && originalSlot != -1) {
                setSlot(originalSlot);
                originalSlot = -1;
            }
            return;
        }

        // ── Шаг 1: найти куда ставить рельсу ──────────────────────────────
        class_2338 spot = findBestPlacementSpot(target);
        if (spot == null) return;

        class_2680 state = mc.field_1687.method_8320(spot);

        // ── Шаг 2: поставить рельсу если нет ──────────────────────────────
        if (!isRail(state)) {
            if (!timer.hasTimePassed((long) stepDelay.getValue().floatValue())) return;

            int railSlot = findRailSlot();
            boolean railInOffhand = hasRailInOffhand();
            if (railSlot == -1 && !railInOffhand) return;

            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
            class_1268 railHand = railInOffhand ? class_1268.field_5810 : class_1268.field_5808;
            if (railHand == class_1268.field_5808 && railSlot != -1) setSlot(railSlot);

            class_243 railAim = new class_243(
                    spot.method_10263() + 0.5,
                    spot.method_10264(),
                    spot.method_10260() + 0.5);

            if (silentRotation.getValue()) aimAt(railAim);
            else aimAt(railAim);

            class_3965 rHit = new class_3965(railAim, class_2350.field_11036, spot.method_10074(), false);
            mc.field_1761.method_2896(mc.field_1724, railHand, rHit);
            if (mc.field_1724.field_3944 != null) {
                mc.field_1724.field_3944.method_52787(new class_2879(railHand));
            }
            timer.reset();
            return;
        }

        // ── Шаг 3: поставить вагонетку если нет ───────────────────────────
        class_1297 cart = findCartAt(spot);
        if (cart == null) {
            if (!timer.hasTimePassed((long) stepDelay.getValue().floatValue())) return;

            int cartSlot = findCartSlot();
            boolean cartInOffhand = hasCartInOffhand();
            if (cartSlot == -1 && !cartInOffhand) return;

            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
            class_1268 cartHand = cartInOffhand ? class_1268.field_5810 : class_1268.field_5808;
            if (cartHand == class_1268.field_5808 && cartSlot != -1) setSlot(cartSlot);

            class_243 cartAim = new class_243(
                    spot.method_10263() + 0.5,
                    spot.method_10264() + 0.1,
                    spot.method_10260() + 0.5);

            if (silentRotation.getValue()) aimAt(cartAim);
            else aimAt(cartAim);

            class_3965 cHit = new class_3965(cartAim, class_2350.field_11036, spot, false);
            mc.field_1761.method_2896(mc.field_1724, cartHand, cHit);
            if (mc.field_1724.field_3944 != null) {
                mc.field_1724.field_3944.method_52787(new class_2879(cartHand));
            }
            timer.reset();
            return;
        }

        // ── Шаг 4: взрыв (Оружие) ──────────────────────────────────────
        class_243 cartAim = cart != null
                ? new class_243(cart.method_23317(), cart.method_23318() + 0.25, cart.method_23321())
                : new class_243(spot.method_10263() + 0.5, spot.method_10264() + 0.3, spot.method_10260() + 0.5);

        boolean tryCrossbow = !weaponMode.is("Только Лук");
        boolean tryBow      = !weaponMode.is("Только Арбалет");

        int crossbowSlot = findCrossbowSlot();
        int bowSlot      = findBowSlot();
        int igniteSlot   = findIgniteSlot();

        // ── Ветка А: Арбалет ───────────────────────────────────────────────
        if (tryCrossbow && crossbowSlot != -1) {
            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
            setSlot(crossbowSlot);

            if (silentRotation.getValue()) aimAt(cartAim);
            else aimAt(cartAim);

            // Стреляем сразу, без зарядки
            mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
            mc.field_1724.method_6104(class_1268.field_5808);

            if (swapBack.getValue() && originalSlot != -1) {
                setSlot(originalSlot);
                originalSlot = -1;
            }
            timer.reset();
            return;
        }

        // ── Ветка Б: Лук (зарядка в несколько тиков) ──────────────────────
        if (tryBow && bowSlot != -1 && !mc.field_1724.method_18808(mc.field_1724.method_31548().method_5438(bowSlot)).method_7960()) {
            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
            setSlot(bowSlot);

            if (silentRotation.getValue()) aimAt(cartAim); // Наводим СРАЗУ, не после зарядки
            else aimAt(cartAim);

            if (!chargingBow) {
                // Начинаем зарядку
                mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808);
                chargingBow = true;
                bowTicks    = 0;
            } else {
                bowTicks++;
                if (bowTicks >= (int) bowChargeTicks.getValue().floatValue()) {
                    // Отпускаем стрелу
                    mc.field_1761.method_2897(mc.field_1724);
                    if (mc.field_1724.field_3944 != null) {
                        mc.field_1724.field_3944.method_52787(new class_2846(
                                class_2846.class_2847.field_12974,
                                class_2338.field_10980,
                                class_2350.field_11033));
                    }
                    mc.field_1724.method_6104(class_1268.field_5808);
                    chargingBow    = false;
                    bowTicks       = 0;
                    if (swapBack.getValue() && originalSlot != -1) {
                        setSlot(originalSlot);
                        originalSlot = -1;
                    }
                    timer.reset();
                }
            }
            return;
        }

        // ── Ветка В: Огниво ────────────────────────────────────────────────
        if (igniteSlot != -1) {
            if (originalSlot == -1) originalSlot = mc.field_1724.method_31548().method_67532();
            setSlot(igniteSlot);
            aimAt(cartAim);
            class_3965 iHit = new class_3965(cartAim, class_2350.field_11036, spot, false);
            mc.field_1761.method_2896(mc.field_1724, class_1268.field_5808, iHit);
            if (mc.field_1724.field_3944 != null) {
                mc.field_1724.field_3944.method_52787(new class_2879(class_1268.field_5808));
            }
            if (swapBack.getValue() && originalSlot != -1) { setSlot(originalSlot); originalSlot = -1; }
            timer.reset();
            return;
        }

        // ── Ветка Г: Удар рукой если нет снарядов и вариант с ударом включен ─
        if (punchFallback.getValue() && cart != null) {
            aimAt(cartAim);
            mc.field_1761.method_2918(mc.field_1724, cart);
            mc.field_1724.method_6104(class_1268.field_5808);
            if (swapBack.getValue() && originalSlot != -1) { setSlot(originalSlot); originalSlot = -1; }
            timer.reset();
        }
    }

    // ── Вспомогательные методы ─────────────────────────────────────────────

    private void aimAt(class_243 point) {
        double dX = point.field_1352 - mc.field_1724.method_23317();
        double dY = point.field_1351 - (mc.field_1724.method_23318() + mc.field_1724.method_18381(mc.field_1724.method_18376()));
        double dZ = point.field_1350 - mc.field_1724.method_23321();
        double distXZ = Math.sqrt(dX * dX + dZ * dZ);
        float yaw   = (float) (Math.toDegrees(Math.atan2(dZ, dX)) - 90f);
        float pitch = (float) -Math.toDegrees(Math.atan2(dY, distXZ));
        mc.field_1724.method_36456(yaw);
        mc.field_1724.method_36457(pitch);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2828.class_2831(
                    yaw, pitch, mc.field_1724.method_24828(), false));
        }
    }

    private void setSlot(int slot) {
        if (slot < 0 || slot > 8) return;
        mc.field_1724.method_31548().method_61496(slot);
        if (mc.field_1724.field_3944 != null) {
            mc.field_1724.field_3944.method_52787(new class_2868(slot));
        }
    }

    private class_2338 findBestPlacementSpot(class_1657 target) {
        class_2338 targetFloor = target.method_24515();
        if (isValidSpot(targetFloor)) return targetFloor;
        class_2338[] offsets = {
                targetFloor.method_10095(), targetFloor.method_10072(),
                targetFloor.method_10078(), targetFloor.method_10067()
        };
        for (class_2338 pos : offsets) {
            if (isValidSpot(pos)) return pos;
        }
        return null;
    }

    private boolean isValidSpot(class_2338 pos) {
        class_2680 stand = mc.field_1687.method_8320(pos);
        if (isRail(stand)) return true;
        if (!mc.field_1687.method_22347(pos)) return false;
        class_2338 below = pos.method_10074();
        if (mc.field_1687.method_22347(below)) return false;
        class_2680 belowState = mc.field_1687.method_8320(below);
        return belowState.method_26204() != class_2246.field_10124
                && belowState.method_26204() != class_2246.field_10382;
    }

    private boolean isRail(class_2680 state) {
        if (state == null) return false;
        class_2248 b = state.method_26204();
        return b == class_2246.field_10167 || b == class_2246.field_10425
                || b == class_2246.field_10025  || b == class_2246.field_10546;
    }

    private class_1297 findCartAt(class_2338 pos) {
        if (mc.field_1687 == null) return null;
        class_238 box = new class_238(
                pos.method_10263() - 0.5, pos.method_10264() - 0.5, pos.method_10260() - 0.5,
                pos.method_10263() + 1.5, pos.method_10264() + 1.5, pos.method_10260() + 1.5);
        for (class_1297 e : mc.field_1687.method_8333(null, box, e -> true)) {
            if (e == null) continue;
            if (e.method_5864() == class_1299.field_6081 || e.method_5864() == class_1299.field_6104) return e;
            String name = e.method_5864().method_5897().getString().toLowerCase();
            if (name.contains("minecart") || name.contains("вагонетка")) return e;
        }
        return null;
    }

    private int findRailSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (s.method_7960()) continue;
            if (s.method_31574(class_1802.field_8129) || s.method_31574(class_1802.field_8848)
                    || s.method_31574(class_1802.field_8211)  || s.method_31574(class_1802.field_8655)) return i;
        }
        return -1;
    }

    private boolean hasRailInOffhand() {
        class_1799 s = mc.field_1724.method_6079();
        return !s.method_7960() && (s.method_31574(class_1802.field_8129) || s.method_31574(class_1802.field_8848)
                || s.method_31574(class_1802.field_8211) || s.method_31574(class_1802.field_8655));
    }

    private int findCartSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (!s.method_7960() && s.method_31574(class_1802.field_8069)) return i;
        }
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (!s.method_7960() && s.method_31574(class_1802.field_8045)) return i;
        }
        return -1;
    }

    private boolean hasCartInOffhand() {
        class_1799 s = mc.field_1724.method_6079();
        return !s.method_7960() && (s.method_31574(class_1802.field_8069) || s.method_31574(class_1802.field_8045));
    }

    private int findCrossbowSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (!s.method_7960() && s.method_31574(class_1802.field_8399) && class_1764.method_7781(s)) return i;
        }
        return -1;
    }

    private int findBowSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 s = mc.field_1724.method_31548().method_5438(i);
            if (!s.method_7960() && s.method_31574(class_1802.field_8102)) return i;
        }
        return -1;
    }

    private int findIgniteSlot() {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && (stack.method_31574(class_1802.field_8884) || stack.method_31574(class_1802.field_8814)))
                return i;
        }
        return -1;
    }

    private class_1657 findNearestTarget() {
        double closest = range.getValue().floatValue();
        class_1657 nearest = null;
        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724 || !p.method_5805() || p.method_7325() || isFriend(p)) continue;
            double dist = mc.field_1724.method_5739(p);
            if (dist <= closest) { closest = dist; nearest = p; }
        }
        return nearest;
    }

    private boolean isFriend(class_1297 entity) {
        if (Client.get() == null || Client.get().friendManager() == null) return false;
        try { return Client.get().friendManager().isFriend(entity.method_5477().getString()); }
        catch (Exception ex) { return false; }
    }
}
