package ru.peltaria.module.impl.combat;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1531;
import net.minecraft.class_1569;
import net.minecraft.class_1621;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_746;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.event_impl.EventLook;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.ModuleInfo;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.utils.aura.RayTraceUtil;

@ModuleInfo(name = "Aim Assist", desc = "Плавная помощь в наведении на цель", category = Category.COMBAT)
@Environment(value = EnvType.CLIENT)
public class AimBot extends ru.peltaria.module.api.Module {

    public ModeSetting mode = new ModeSetting(this, "Режим", "Обычный", "Нейро");
    public SliderSetting fov = new SliderSetting(this, "Угол обзора (FOV)", 70.0F, 20.0F, 140.0F, 5.0F);

    public BooleanSetting player = new BooleanSetting(this, "Атаковать игроков", true);
    public BooleanSetting golyPlayer = new BooleanSetting(this, "Атаковать голых (без брони)", true);
    public BooleanSetting mobs = new BooleanSetting(this, "Атаковать мобов", false);
    public BooleanSetting friend = new BooleanSetting(this, "Атаковать друзей", false);
    public BooleanSetting mouseMoveOnly = new BooleanSetting(this, "Только при движении мыши", false);

    public BooleanSetting gcdFix = new BooleanSetting(this, "GCD сглаживание", true);
    public BooleanSetting velocityPredict = new BooleanSetting(this, "Упреждение движения", true);
    public SliderSetting predictTicks = new SliderSetting(this, "Сила упреждения (тики)", 1.2F, 0.1F, 3.0F, 0.1F)
            .setVisible(() -> velocityPredict.getValue());

    public SliderSetting yawSpeed = new SliderSetting(this, "Плавность по горизонтали", 0.35F, 0.05F, 1.0F, 0.01F)
            .setVisible(() -> mode.is("Обычный"));
    public SliderSetting pitchSpeed = new SliderSetting(this, "Плавность по вертикали", 0.20F, 0.01F, 1.0F, 0.01F)
            .setVisible(() -> mode.is("Обычный"));

    public BooleanSetting dynamicSpeed = new BooleanSetting(this, "Умная скорость", true)
            .setVisible(() -> mode.is("Обычный"));
    public SliderSetting attackSpeedBoost = new SliderSetting(this, "Ускорение при атаке", 1.25F, 1.0F, 2.5F, 0.05F)
            .setVisible(() -> mode.is("Обычный") && dynamicSpeed.getValue());

    public SliderSetting neuroHumanity = new SliderSetting(this, "Человечность", 0.5F, 0.0F, 1.0F, 0.05F)
            .setVisible(() -> mode.is("Нейро"));
    public SliderSetting neuroReaction = new SliderSetting(this, "Реакция (мс)", 40.0F, 0.0F, 200.0F, 5.0F)
            .setVisible(() -> mode.is("Нейро"));

    public SliderSetting neuroFixation = new SliderSetting(this, "Сила фиксации", 0.5F, 0.05F, 1.0F, 0.05F)
            .setVisible(() -> mode.is("Нейро"));

    public BooleanSetting bezierCurve = new BooleanSetting(this, "Кривые Безье (Arc Motion)", true)
            .setVisible(() -> mode.is("Нейро"));
    public BooleanSetting microTremor = new BooleanSetting(this, "Микро-тремор руки", true)
            .setVisible(() -> mode.is("Нейро"));

    public static class_1309 target;

    private float smoothNormalYaw = 0, smoothNormalPitch = 0;
    private double mouseVelocityX = 0, mouseVelocityY = 0;
    private long reactionUntil = 0;
    private int lastTargetId = -1;
    private long lastMouseMoveTime = 0;

    private double randomPointX = 0, randomPointY = 0, randomPointZ = 0;
    private long lastPointGenTime = 0;

    @Override
    protected void onDisable() {
        target = null;
        resetState();
        super.onDisable();
    }

    // Snaps a rotation delta to the mouse sensitivity step
    private float applyGCD(float rotation) {
        if (!gcdFix.getValue() || mc.field_1690 == null) return rotation;
        try {
            double sens = mc.field_1690.method_42495().method_41753() * 0.6 + 0.2;
            double f = sens * sens * sens * 1.2;
            if (!(f > 0.0001)) return rotation;
            long multiplier = Math.round(rotation / f);
            if (multiplier == 0 && Math.abs(rotation) > 0.015f) {
                multiplier = rotation > 0 ? 1 : -1;
            }
            return (float) (multiplier * f);
        } catch (Exception e) {
            return rotation;
        }
    }

    private void pickRandomHitboxPoint(class_1309 entity) {
        float spreadX = entity.method_17681() * 0.20f;
        float height = entity.method_17682();
        randomPointX = ThreadLocalRandom.current().nextDouble(-spreadX, spreadX);
        randomPointZ = ThreadLocalRandom.current().nextDouble(-spreadX, spreadX);
        boolean targetIsAbove = mc.field_1724 != null && (entity.method_23318() > mc.field_1724.method_23318() + 0.35 || entity.method_18798().field_1351 < -0.06);
        if (targetIsAbove) {
            randomPointY = height * 0.90;
        } else {
            randomPointY = height * 0.72;
        }
        lastPointGenTime = System.currentTimeMillis();
    }

    @EventHandler
    public void onEvent(EventUpdate e) {
        if (target == null || !this.isValidTarget(target)) {
            this.updateTarget();
        }
        if (target == null || mc.field_1724 == null || mc.field_1687 == null) {
            target = null;
        }
    }

    @EventHandler
    public void onEvent(EventDisplay e) {
        if (mode.is("Нейро")) return;

        if (target == null || mc.field_1724 == null || mc.field_1687 == null) {
            smoothNormalYaw = 0;
            smoothNormalPitch = 0;
            return;
        }

        if (!this.isValidTarget(target)) {
            target = null;
            smoothNormalYaw = 0;
            smoothNormalPitch = 0;
            return;
        }

        if (mouseMoveOnly.getValue() && System.currentTimeMillis() - lastMouseMoveTime > 150) {
            smoothNormalYaw *= 0.5f;
            smoothNormalPitch *= 0.5f;
            return;
        }

        float currentYaw = mc.field_1724.method_36454();
        float currentPitch = mc.field_1724.method_36455();

        boolean alreadyOnTarget = RayTraceUtil.rayTraceEntity(currentYaw, currentPitch, 4.2, target);

        long now = System.currentTimeMillis();
        if (target.method_5628() != lastTargetId || now - lastPointGenTime > 800) {
            lastTargetId = target.method_5628();
            pickRandomHitboxPoint(target);
        }

        double px = mc.field_1724.method_23317(), py = mc.field_1724.method_23320(), pz = mc.field_1724.method_23321();
        class_243 targetVel = target.method_18798();

        double tickPred = velocityPredict.getValue() ? predictTicks.getValue() : 0.0;
        double tx = target.method_23317() + randomPointX + targetVel.field_1352 * tickPred;
        double ty = target.method_23318() + randomPointY + targetVel.field_1351 * tickPred * 0.45;
        double tz = target.method_23321() + randomPointZ + targetVel.field_1350 * tickPred;

        double dx = tx - px, dy = ty - py, dz = tz - pz;
        double hDist = Math.hypot(dx, dz);

        float idealYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float idealPitch = (float) class_3532.method_15350(-Math.toDegrees(Math.atan2(dy, hDist)), -90.0, 90.0);

        float diffYaw = class_3532.method_15393(idealYaw - currentYaw);
        float diffPitch = idealPitch - currentPitch;

        double totalError = Math.hypot(diffYaw, diffPitch);
        double maxFov = fov.getValue() * 0.5;

        if (totalError > maxFov) {
            target = null;
            smoothNormalYaw = 0; smoothNormalPitch = 0;
            return;
        }

        // 1.2566370614359172 = 0.4 * PI
        double fovMultiplier = Math.max(0.20, Math.cos(totalError / maxFov * 1.2566370614359172));

        float currentSpeedYaw = yawSpeed.getValue();
        float currentSpeedPitch = pitchSpeed.getValue();

        if (dynamicSpeed.getValue() && mc.field_1724.field_6251 > 0) {
            currentSpeedYaw *= attackSpeedBoost.getValue();
            currentSpeedPitch *= attackSpeedBoost.getValue();
        }

        if (alreadyOnTarget) {
            currentSpeedYaw *= 0.45f;
            currentSpeedPitch *= 0.45f;
        }

        boolean targetIsAbove = target.method_23318() > mc.field_1724.method_23318() + 0.35 || targetVel.field_1351 < -0.06;
        if (targetIsAbove) currentSpeedPitch *= 1.30f;

        float moveYaw = (float) (diffYaw * currentSpeedYaw * fovMultiplier);
        float movePitch = (float) (diffPitch * currentSpeedPitch * fovMultiplier);

        if (Math.abs(diffYaw) > 0.15f && Math.abs(moveYaw) < 0.06f) moveYaw = Math.signum(diffYaw) * 0.06f;
        if (Math.abs(diffPitch) > 0.15f && Math.abs(movePitch) < 0.04f) movePitch = Math.signum(diffPitch) * 0.04f;

        float maxStep = (hDist < 2.5) ? 9.0f : 14.0f;
        moveYaw = class_3532.method_15363(moveYaw, -maxStep, maxStep);
        movePitch = class_3532.method_15363(movePitch, -maxStep * 0.6f, maxStep * 0.6f);

        smoothNormalYaw += (moveYaw - smoothNormalYaw) * 0.55f;
        smoothNormalPitch += (movePitch - smoothNormalPitch) * 0.55f;

        float finalYaw = applyGCD(smoothNormalYaw);
        float finalPitch = applyGCD(smoothNormalPitch);

        mc.field_1724.method_36456(currentYaw + finalYaw);
        mc.field_1724.method_36457(class_3532.method_15363(currentPitch + finalPitch, -90.0f, 90.0f));
    }

    @EventHandler
    public void onLook(EventLook e) {
        if (Math.abs(e.getYaw()) > 0.001 || Math.abs(e.getPitch()) > 0.001) {
            lastMouseMoveTime = System.currentTimeMillis();
        }

        if (!mode.is("Нейро")) return;

        if (target == null || mc.field_1724 == null || mc.field_1687 == null) {
            resetNeuroMotion();
            return;
        }

        if (!this.isValidTarget(target)) {
            target = null;
            resetNeuroMotion();
            return;
        }

        if (mouseMoveOnly.getValue() && System.currentTimeMillis() - lastMouseMoveTime > 150) {
            mouseVelocityX *= 0.5;
            mouseVelocityY *= 0.5;
            return;
        }

        float currentYaw = mc.field_1724.method_36454();
        float currentPitch = mc.field_1724.method_36455();

        boolean alreadyOnTarget = RayTraceUtil.rayTraceEntity(currentYaw, currentPitch, 4.2, target);

        long now = System.currentTimeMillis();

        if (target.method_5628() != lastTargetId) {
            lastTargetId = target.method_5628();
            reactionUntil = now + neuroReaction.getValue().longValue();
            mouseVelocityX *= 0.3;
            mouseVelocityY *= 0.3;
            pickRandomHitboxPoint(target);
        } else if (now - lastPointGenTime > 800) {
            pickRandomHitboxPoint(target);
        }

        if (now < reactionUntil) return;

        double px = mc.field_1724.method_23317(), py = mc.field_1724.method_23320(), pz = mc.field_1724.method_23321();
        class_243 targetVel = target.method_18798();

        double tickPred = velocityPredict.getValue() ? predictTicks.getValue() : 0.0;
        double tx = target.method_23317() + randomPointX + targetVel.field_1352 * tickPred;
        double ty = target.method_23318() + randomPointY + targetVel.field_1351 * tickPred * 0.45;
        double tz = target.method_23321() + randomPointZ + targetVel.field_1350 * tickPred;

        double dx = tx - px, dy = ty - py, dz = tz - pz;
        double hDist = Math.hypot(dx, dz);

        float idealYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float idealPitch = (float) class_3532.method_15350(-Math.toDegrees(Math.atan2(dy, hDist)), -90.0, 90.0);

        double diffYaw = class_3532.method_15393(idealYaw - currentYaw);
        double diffPitch = idealPitch - currentPitch;

        double totalError = Math.hypot(diffYaw, diffPitch);
        double maxFov = fov.getValue() * 0.5;

        if (totalError > maxFov) {
            target = null;
            resetNeuroMotion();
            return;
        }

        // 1.2566370614359172 = 0.4 * PI
        double fovMultiplier = Math.max(0.20, Math.cos(totalError / maxFov * 1.2566370614359172));
        double humanity = neuroHumanity.getValue();

        double baseSpeed = neuroFixation.getValue();

        double distFactor = class_3532.method_15350(totalError / 20.0, 0.25, 1.0);
        double easeInOut = distFactor * distFactor * (3 - 2 * distFactor);

        double dynamicSpeed = (0.16 + (0.22 * easeInOut)) * baseSpeed * fovMultiplier * (1.0 - (humanity * 0.15));

        if (alreadyOnTarget) {
            dynamicSpeed *= 0.35;
            mouseVelocityX *= 0.7;
            mouseVelocityY *= 0.7;
        }

        double rawMoveX = diffYaw * dynamicSpeed;
        double rawMoveY = diffPitch * dynamicSpeed * 0.50;

        if (bezierCurve.getValue() && totalError > 1.5) {
            double progress = Math.min(1.0, totalError / maxFov);
            double curveStrength = Math.sin(progress * Math.PI) * humanity * 0.24;

            rawMoveX += (-diffPitch * 0.22) * curveStrength;
            rawMoveY += (diffYaw * 0.22) * curveStrength;
        }

        if (microTremor.getValue()) {
            double time = System.currentTimeMillis() * 0.014;
            double tremorPower = 0.032 * humanity * (1.0 - baseSpeed * 0.4);
            rawMoveX += (Math.sin(time) + Math.cos(time * 1.618 + 0.5)) * tremorPower;
            rawMoveY += (Math.cos(time * 1.25) + Math.sin(time * 0.82 + 1.2)) * (tremorPower * 0.65);
        }

        if (Math.abs(diffYaw) > 0.15 && Math.abs(rawMoveX) < 0.08) rawMoveX = Math.signum(diffYaw) * 0.08;
        if (Math.abs(diffPitch) > 0.15 && Math.abs(rawMoveY) < 0.05) rawMoveY = Math.signum(diffPitch) * 0.05;

        boolean targetIsAbove = target.method_23318() > mc.field_1724.method_23318() + 0.35 || targetVel.field_1351 < -0.06;
        if (targetIsAbove) rawMoveY *= 1.30;

        if (mc.field_1724.field_6251 > 0) {
            rawMoveX *= attackSpeedBoost.getValue();
            rawMoveY *= attackSpeedBoost.getValue();
        }

        double moveSmoothing = 0.40 + (easeInOut * 0.25);

        mouseVelocityX += (rawMoveX - mouseVelocityX) * moveSmoothing;
        mouseVelocityY += (rawMoveY - mouseVelocityY) * (moveSmoothing * 0.9);

        double maxStep = ((hDist < 2.5) ? 8.0 : 12.0) * Math.max(0.5, (baseSpeed * 1.5));
        double finalMoveX = class_3532.method_15350(mouseVelocityX, -maxStep, maxStep);
        double finalMoveY = class_3532.method_15350(mouseVelocityY, -maxStep * 0.6, maxStep * 0.6);

        // Don't fight the player's own mouse movement away from the target
        double playerMpx = e.getYaw() * 0.15;
        double playerMpy = e.getPitch() * 0.15;
        if (playerMpx * diffYaw < -0.08) finalMoveX = 0;
        if (playerMpy * diffPitch < -0.08) finalMoveY = 0;

        float gcdYaw = applyGCD((float) finalMoveX);
        float gcdPitch = applyGCD((float) finalMoveY);

        e.setYaw(e.getYaw() + gcdYaw / 0.15);
        e.setPitch(e.getPitch() + gcdPitch / 0.15);
    }

    private void resetState() {
        smoothNormalYaw = 0; smoothNormalPitch = 0;
        resetNeuroMotion();
    }

    private void resetNeuroMotion() {
        mouseVelocityX = 0; mouseVelocityY = 0;
        lastTargetId = -1;
        reactionUntil = 0;
    }

    private void updateTarget() {
        class_1309 closest = null;
        double lowestAngle = Double.MAX_VALUE;
        double maxFovRad = Math.toRadians(fov.getValue() * 0.5);

        class_243 eyePos = mc.field_1724.method_33571();
        class_243 lookVec = mc.field_1724.method_5828(1.0f).method_1029();

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1309 living) || !this.isValidTarget(living)) continue;

            class_243 center = living.method_73189().method_1031(0, living.method_17682() * 0.7, 0);
            class_243 dirVec = center.method_1020(eyePos).method_1029();

            double angle = Math.acos(class_3532.method_15350(lookVec.method_1026(dirVec), -1.0, 1.0));
            if (angle <= maxFovRad && angle < lowestAngle) {
                lowestAngle = angle; closest = living;
            }
        }
        target = closest;
    }

    private boolean isValidTarget(class_1309 entity) {
        if (entity == null || entity instanceof class_746) return false;
        if (mc.field_1724.method_5739(entity) > 6.0f) return false;
        if (!mc.field_1724.method_6057(entity)) return false;

        if (entity instanceof class_1657 fPlayer && Client.get().friendManager().isFriend(fPlayer.method_5477().getString()) && !friend.getValue()) return false;
        if (entity instanceof class_1657 && !player.getValue()) return false;
        if (entity instanceof class_1657 && entity.method_18396() <= 0 && !golyPlayer.getValue()) return false;
        if (entity instanceof class_1657 fPlayer && fPlayer.method_68878()) return false;
        if ((entity instanceof class_1569 || entity instanceof class_1621 || entity instanceof class_1646 || entity instanceof class_1429) && !mobs.getValue()) return false;

        return !entity.method_5655() && entity.method_5805() && !(entity instanceof class_1531);
    }
}
