package ru.peltaria.module.impl.combat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;

import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.module.impl.combat.aura.RotationAura;
import ru.peltaria.module.impl.combat.aura.rotation.SnapRotation;
import ru.peltaria.utils.aura.AuraUtil;
import ru.peltaria.utils.aura.UAttack;

/**
 * Each update: picks the nearest living entity in range (not a bot by AntiBot, not a friend; in "Fov" mode
 * only one within fov degrees of the look), turns to it through the rotation strategy and, unless paused
 * by stoptick, attacks it when the cooldown allows (with Criticals' crit first).
 */
@ModuleInfo(name = "Attack Aura", desc = "Автоматически бьёт ближайшую цель в радиусе", category = Category.COMBAT)
@Environment(EnvType.CLIENT)
public class AttackAura extends Module {
    /** The current target (null when none or disabled); ticks left with attacks paused (ClickPearl sets it). */
    public static class_1309 target;
    public static int stoptick;

    /** Ticks the snap rotation may still aim at the target. */
    public float tick;

    public final SliderSetting range = new SliderSetting(this, "Дистанция", 3.0f, 2.5f, 6.0f, 0.1f);
    public final ModeSetting typeSnap = new ModeSetting(this, "Ротация", "Snap", "Fov");
    public final SliderSetting fov = new SliderSetting(this, "FOV", 90f, 10f, 180f, 5f).setVisible(() -> typeSnap.is("Fov"));

    private final RotationAura rotation = new SnapRotation();

    @EventHandler
    public void onUpdate(EventUpdate event) {
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1761 == null) {
            target = null;
            return;
        }
        float[] look = {mc.field_1724.method_36454(), mc.field_1724.method_36455()};
        target = findTarget(look);
        boolean paused = stoptick > 0;
        if (paused) stoptick--;
        if (target == null) return;

        rotation.onRotation(this, target, look, true);

        if (paused || mc.field_1724.method_7261(0.5f) < 0.93f) return;
        Criticals.getInstance().doCrit();
        mc.field_1761.method_2918(mc.field_1724, target);
        mc.field_1724.method_6104(class_1268.field_5808);
    }

    /** Degrees of yaw between the player's look and the direction to the target. */
    public float getTargetFov(class_1309 target) {
        class_243 to = AuraUtil.getVector3(target);
        float yaw = (float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350));
        float delta = (yaw - mc.field_1724.method_36454()) % 360f;
        if (delta >= 180f) delta -= 360f;
        if (delta < -180f) delta += 360f;
        return Math.abs(delta);
    }

    /** The nearest allowed target in range; in "Fov" mode only within fov degrees of the look. */
    private class_1309 findTarget(float[] look) {
        int maxFov = typeSnap.is("Fov") ? fov.getValue().intValue() : -1;
        AntiBot antiBot = AntiBot.getInstance();
        class_1309 best = null;
        double bestDistance = range.getValue();
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1309 living) || !UAttack.shouldAttack(living, false, true, true, maxFov, look)) continue;
            if (antiBot != null && antiBot.checkBot(living)) continue;
            double distance = mc.field_1724.method_5739(living);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = living;
            }
        }
        return best;
    }

    @Override
    protected void onDisable() {
        target = null;
        tick = 0;
    }
}
