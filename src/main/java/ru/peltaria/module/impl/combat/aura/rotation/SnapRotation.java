package ru.peltaria.module.impl.combat.aura.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import ru.peltaria.manager.rotation.FreeLookUtil;
import ru.peltaria.manager.rotation.Rotation;
import ru.peltaria.manager.rotation.RotationProcess;
import ru.peltaria.module.impl.combat.AttackAura;
import ru.peltaria.module.impl.combat.aura.RotationAura;
import ru.peltaria.utils.aura.AuraUtil;
import ru.peltaria.utils.aura.UAttack;
import ru.peltaria.utils.aura.UBoxPoints;
import ru.peltaria.utils.math.MathUtil;

@Environment(EnvType.CLIENT)
public class SnapRotation implements RotationAura {

    @Override
    public void onRotation(AttackAura attackAura, class_1309 target, float[] look, boolean attackable) {
        if (attackAura.typeSnap.is("Fov")) {
            fov(attackAura, target, attackable);
        } else {
            snap360(attackAura, target, look);
        }
    }

    private void snap360(AttackAura attackAura, class_1309 target, float[] look) {

        boolean attackable = UAttack.shouldAttack(target, false, true, true, -100, look);

        class_243 vec3d = AuraUtil.getVector3(target);

        float yaw = (float) Math.toDegrees(Math.atan2(-vec3d.field_1352, vec3d.field_1350));
        float pitch = (float) class_3532.method_15350(-Math.toDegrees(Math.atan2(vec3d.field_1351, Math.hypot(vec3d.field_1352, vec3d.field_1350))), -90.0F, 90.0F);


        float speedYaw = MathUtil.randomLerp(80, 90), speedPit = MathUtil.randomLerp(80, 90);
        float x = (float) Math.cos(System.currentTimeMillis() / 30.0);
        float y = (float) Math.sin(System.currentTimeMillis() / 30.0);
        float velYaw = x * MathUtil.randomLerp(8, 16), velPit = y * MathUtil.randomLerp(8, 16);

        boolean canAttack = false;

        if (attackable) {
            attackAura.tick = 1f;
        }

        if (attackAura.tick > 0) {
            canAttack = true;
            attackAura.tick -= 1f;
        }

        if (!canAttack) {
            velYaw = 0;
            velPit = 0;
            yaw = FreeLookUtil.freeYaw;
            pitch = FreeLookUtil.freePitch;
        }

        Rotation newRotation = new Rotation(yaw + velYaw, pitch + velPit);

        RotationProcess.update(newRotation, speedYaw, speedPit, MathUtil.randomInt(90, 180), MathUtil.randomInt(90, 180), MathUtil.randomInt(0, 3), 15, false);

    }

    private void fov(AttackAura attackAura, class_1309 target, boolean attackable) {
        class_243 vec = UBoxPoints.getBestVector3dOnEntityBox(target.method_5829(), false).method_1031(0.3F * Math.sin(System.currentTimeMillis() / 50.0), 0.1F * Math.sin(System.currentTimeMillis() / 50.0) + 0.3F * Math.cos(System.currentTimeMillis() / 50.0), 0.3F * Math.cos(System.currentTimeMillis() / 50.0)).method_1020(mc.field_1724.method_33571());
        float yaw = (float) Math.toDegrees(Math.atan2(-vec.field_1352, vec.field_1350));
        float pitch = (float) class_3532.method_15350(-Math.toDegrees(Math.atan2(vec.field_1351, Math.hypot(vec.field_1352, vec.field_1350))), -90.0F, 90.0F);
        float velYaw = (float) Math.cos(System.currentTimeMillis() / 40.0) * 4;
        float velPit = (float) Math.sin(System.currentTimeMillis() / 70.0) * 4;

        if (!attackable || attackAura.getTargetFov(target) >= attackAura.fov.getValue().floatValue()) {
            velYaw = 0;
            velPit = 0;
            yaw = FreeLookUtil.freeYaw;
            pitch = FreeLookUtil.freePitch;
        }

        RotationProcess.update(new Rotation(yaw + velYaw, pitch + velPit), 30, 30, 30, 30, 1, 15, false);
    }
}
