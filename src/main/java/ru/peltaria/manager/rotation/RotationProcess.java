package ru.peltaria.manager.rotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.EventUpdate;
import ru.peltaria.manager.events.orbit.EventHandler;

/**
 * Turns the player toward requested rotations. Each update turns at most the turn speeds (degrees)
 * toward the target, the short way round, and holds the request for timeout ticks; a request of
 * lower priority than a held one is ignored. When a request runs out without a renewal, the look
 * turns back at the return speeds to the free-look direction it had before the rotation began,
 * unless the rotation was a client rotation, which stays where it ends.
 */
@Environment(EnvType.CLIENT)
public class RotationProcess extends Component {
    private static Rotation target;
    private static int heldTicks, heldPriority;
    private static float returnYawSpeed, returnPitchSpeed;
    private static boolean returning;

    static {
        Client.eventHandler().subscribe(RotationProcess.class);
    }

    public static void update(Rotation target, float turnSpeed, float returnSpeed, int timeout, int priority) {
        update(target, turnSpeed, turnSpeed, returnSpeed, returnSpeed, timeout, priority, false);
    }

    public static void update(Rotation rotation, float turnYawSpeed, float turnPitchSpeed, float returnYawSpeed,
                              float returnPitchSpeed, int timeout, int priority, boolean clientRotation) {
        class_746 player = mc.field_1724;
        if (player == null) return;
        if (heldTicks > 0 && priority < heldPriority) return;
        if (target == null) {
            FreeLookUtil.freeYaw = player.method_36454();
            FreeLookUtil.freePitch = player.method_36455();
        }
        turn(player, rotation.yaw, rotation.pitch, turnYawSpeed, turnPitchSpeed);
        target = rotation;
        heldTicks = Math.max(1, timeout);
        heldPriority = priority;
        RotationProcess.returnYawSpeed = returnYawSpeed;
        RotationProcess.returnPitchSpeed = returnPitchSpeed;
        returning = !clientRotation;
    }

    @EventHandler
    private static void onUpdate(EventUpdate event) {
        class_746 player = mc.field_1724;
        if (player == null) return;
        if (target == null) {
            FreeLookUtil.freeYaw = player.method_36454();
            FreeLookUtil.freePitch = player.method_36455();
        } else if (heldTicks > 0) {
            heldTicks--;
        } else if (!returning) {
            target = null;
        } else if (turn(player, FreeLookUtil.freeYaw, FreeLookUtil.freePitch, returnYawSpeed, returnPitchSpeed)) {
            target = null;
        }
    }

    /** One step toward yaw/pitch; true once the look is there. */
    private static boolean turn(class_746 player, float yaw, float pitch, float yawSpeed, float pitchSpeed) {
        float dYaw = wrap(yaw - player.method_36454());
        float dPitch = pitch - player.method_36455();
        float stepYaw = Math.max(-yawSpeed, Math.min(yawSpeed, dYaw));
        float stepPitch = Math.max(-pitchSpeed, Math.min(pitchSpeed, dPitch));
        player.method_36456(player.method_36454() + stepYaw);
        player.method_36457(Math.max(-90f, Math.min(90f, player.method_36455() + stepPitch)));
        return stepYaw == dYaw && stepPitch == dPitch;
    }

    private static float wrap(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
