package ru.peltaria.module.impl.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_2767;

import ru.peltaria.manager.event_impl.EventPacket;
import ru.peltaria.manager.event_impl.EventTick;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.notification.NotificationManager;
import ru.peltaria.utils.other.TimerUtil;

@ModuleInfo(
        name     = "Auto Fish",
        category = Category.BOTS,
        desc     = "Умная авто-рыбалка с режимами под ReallyWorld и Vanilla"
)
@Environment(EnvType.CLIENT)
public class AutoFish extends ru.peltaria.module.api.Module {

    /**
     * Mode names are compared as literal strings in mode.is("Vanilla") and mode.is("ReallyWorld"),
     * so renaming an option here silently changes which detection branch runs.
     */
    public ModeSetting    mode         = new ModeSetting (this, "Режим", "ReallyWorld", "Vanilla");
    public BooleanSetting autoCast     = new BooleanSetting(this, "Авто-заброс",                 true);
    public BooleanSetting autoSelect   = new BooleanSetting(this, "Брать удочку в руку",         true);
    public SliderSetting  settleDelay  = new SliderSetting (this, "Время ожидания (сек)",        3.5f, 1f, 10f, 0.5f);
    public SliderSetting  rwPlungeThreshold = new SliderSetting(this, "Сила ухода на дно (РВ)",  0.14f, 0.06f, 0.30f, 0.01f);
    public SliderSetting  recastDelay  = new SliderSetting (this, "Задержка перезаброса (мс)",   1200f, 500f, 3000f, 100f);

    /**
     * One step runs per tick, in this cycle: IDLE, CASTING, WAITING_BOBBER, SETTLING, FISHING,
     * REELING, WAITING_RECAST, then back to IDLE.
     */
    @Environment(EnvType.CLIENT)
    private enum State {
        IDLE, CASTING, WAITING_BOBBER, SETTLING, FISHING, REELING, WAITING_RECAST
    }

    private State      state          = State.IDLE;
    private final TimerUtil stateTimer = new TimerUtil();
    private double     lastBobberY    = 0;
    private double     waterSurfaceY  = 0;
    private int        plungeStreak   = 0;

    @Override
    public void onEnable() {
        NotificationManager.send(
                "Auto Fish [" + mode.getValue() + "] запущен! Ожидание клёва...",
                NotificationManager.Type.INFO, 2500L);
        state = State.IDLE;
        stateTimer.reset();
        plungeStreak = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        state = State.IDLE;
        plungeStreak = 0;
        super.onDisable();
    }

    @EventHandler
    public void onPacket(EventPacket event) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Sounds count only in FISHING, so the splash of the cast and anything heard while
        // settling are ignored.
        if (state != State.FISHING) return;
        class_1536 bobber = getBobber();
        if (bobber == null) return;

        if (event.getType() == EventPacket.Type.RECEIVE
                && event.getPacket() instanceof class_2767 soundPacket)
        {
            if (mode.is("Vanilla")) {
                // a sound played right at the bobber means a bite
                double dist = bobber.method_5649(
                        soundPacket.method_11890(), soundPacket.method_11889(), soundPacket.method_11893());
                // The 1000 ms guard ignores sounds in the first second after settling ends.
                if (dist <= 4.0 && stateTimer.hasTimeElapsed(1000L)) {
                    reelIn();
                }
            }
        }
    }

    @EventHandler
    public void onTick(EventTick event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) return;

        class_1268 rodHand = getRodHand();

        if (rodHand == null) {
            if (autoSelect.getValue()) {
                selectRodFromHotbar();
                rodHand = getRodHand();
            }
            // With no rod in either hand the tick returns before the switch, so the state stays
            // where it is while its timer keeps running.
            if (rodHand == null) return;
        }

        class_1536 bobber = getBobber();

        switch (state) {

            // A bobber that is already out skips casting and goes straight to settling. Auto-cast
            // waits 1000 ms after the last timer reset.
            case IDLE -> {
                if (bobber != null) {
                    state          = State.SETTLING;
                    stateTimer.reset();
                    lastBobberY    = bobber.method_23318();
                    waterSurfaceY  = bobber.method_23318();
                    plungeStreak   = 0;
                } else if (autoCast.getValue() && stateTimer.hasTimeElapsed(1000L)) {
                    state = State.CASTING;
                }
            }

            case CASTING -> {
                interactRod(rodHand);
                state        = State.WAITING_BOBBER;
                stateTimer.reset();
                plungeStreak = 0;
            }

            case WAITING_BOBBER -> {
                if (bobber != null) {
                    state          = State.SETTLING;
                    stateTimer.reset();
                    lastBobberY    = bobber.method_23318();
                    waterSurfaceY  = bobber.method_23318();
                    plungeStreak   = 0;
                } else if (stateTimer.hasTimeElapsed(3500L)) {
                    state = State.IDLE;
                    stateTimer.reset();
                }
            }

            case SETTLING -> {
                if (bobber == null) {
                    state = State.IDLE;
                    stateTimer.reset();
                    return;
                }
                // The reference heights follow the bobber on every settling tick. The surface
                // level used for fishing is therefore wherever the bobber sits when settling ends.
                lastBobberY   = bobber.method_23318();
                waterSurfaceY = bobber.method_23318();
                plungeStreak  = 0;

                // Seconds become milliseconds here, so the default 3.5 gives 3500.
                long settleMs = (long)(settleDelay.getValue() * 1000f);
                if (stateTimer.hasTimeElapsed(settleMs)) {
                    state = State.FISHING;
                    stateTimer.reset();
                }
            }

            case FISHING -> {
                if (bobber == null) {
                    state = State.IDLE;
                    stateTimer.reset();
                    return;
                }

                double currentY = bobber.method_23318();
                double vy       = bobber.method_18798().field_1351;
                // A lastBobberY of 0 counts as unset and yields no drop.
                double deltaY   = lastBobberY != 0 ? currentY - lastBobberY : 0;
                double depthBelowSurface = waterSurfaceY - currentY;

                if (mode.is("ReallyWorld")) {
                    float threshold = rwPlungeThreshold.getValue();
                    // Any one condition counts as a plunge. With threshold 0.14, a surface of
                    // 62.90 and a current height of 62.65, the depth of 0.25 exceeds 0.2.
                    boolean isHardPlunge = deltaY < -threshold || vy < -threshold
                            || depthBelowSurface > 0.2;

                    if (isHardPlunge) {
                        plungeStreak++;
                        // The cycle reels only after at least 500 ms in FISHING.
                        if (plungeStreak >= 1 && stateTimer.hasTimeElapsed(500L)) {
                            reelIn();
                            return;
                        }
                    } else {
                        if (plungeStreak > 0) plungeStreak--;
                    }
                } else {
                    // Vanilla mode uses a fixed 0.04 and 400 ms here, alongside the sound check in
                    // onPacket. Whichever check fires first reels in.
                    if ((deltaY < -0.04 || vy < -0.04) && stateTimer.hasTimeElapsed(400L)) {
                        reelIn();
                        return;
                    }
                }

                lastBobberY = currentY;
            }

            // reelIn only sets the state; the rod is used on the following tick, on both the
            // packet path and the tick path.
            case REELING -> {
                interactRod(rodHand);
                state        = State.WAITING_RECAST;
                stateTimer.reset();
                plungeStreak = 0;
            }

            case WAITING_RECAST -> {
                // IDLE then adds its own 1000 ms, so the default 1200 gives about 2200 ms between
                // reeling in and the next cast.
                if (stateTimer.hasTimeElapsed(recastDelay.getValue().longValue())) {
                    state = State.IDLE;
                    stateTimer.reset();
                }
            }

            default -> {
            }
        }
    }

    private void reelIn() {
        state = State.REELING;
    }

    private void interactRod(class_1268 hand) {
        if (mc.field_1761 == null || mc.field_1724 == null) return;
        mc.field_1761.method_2919(mc.field_1724, hand);
        mc.field_1724.method_6104(hand);
    }

    private class_1536 getBobber() {
        if (mc.field_1724 == null || mc.field_1687 == null) return null;

        class_1536 own = mc.field_1724.field_7513;
        if (own != null && !own.method_31481()) return own;

        // fall back to any live bobber owned by the player
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1536 b
                    && !b.method_31481()
                    && b.method_6947() == mc.field_1724
            ) return b;
        }
        return null;
    }

    private class_1268 getRodHand() {
        if (mc.field_1724 == null) return null;
        if (mc.field_1724.method_6047().method_7909() instanceof class_1787)
            return class_1268.field_5808;
        if (mc.field_1724.method_6079().method_7909() instanceof class_1787)
            return class_1268.field_5810;
        return null;
    }

    private void selectRodFromHotbar() {
        if (mc.field_1724 == null || mc.field_1761 == null) return;
        // Hotbar slots 0 to 8 are scanned and the first rod wins. The selection changes only when
        // that rod is not already selected.
        for (int i = 0; i < 9; i++) {
            class_1799 stack = mc.field_1724.method_31548().method_5438(i);
            if (stack.method_7909() instanceof class_1787) {
                if (mc.field_1724.method_31548().method_67532() != i) {
                    mc.field_1724.method_31548().method_61496(i);
                    mc.field_1761.method_2911();
                }
                return;
            }
        }
    }
}
