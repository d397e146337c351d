/*
 * Tests the aim, ray-trace, attack-check, rotation and web helpers inside the in-process game
 * host. Each test calls Host.join() first, then places an entity or a block in mc.field_1687,
 * moves with Host.tick or holds a key with Host.hold, and reads the results back. The expected
 * angles take the eye to be at x = z = 0.
 */
package ru.peltaria.utils;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.manager.rotation.FreeLookUtil;
import ru.peltaria.manager.rotation.Rotation;
import ru.peltaria.manager.rotation.RotationProcess;
import ru.peltaria.utils.aura.AuraUtil;
import ru.peltaria.utils.aura.RayTraceUtil;
import ru.peltaria.utils.aura.UAttack;
import ru.peltaria.utils.math.HumanMath;

@ExtendWith(GameExtension.class)
class RotationTest {

    @Test
    void aimHelpersPointAtTheTarget() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1309 zombie = new class_1309(mc.field_1687);
        zombie.method_5814(3, 0, 3);
        mc.field_1687.method_53875(zombie);
        class_243 eye = mc.field_1724.method_33571();
        // The last argument scales the turn. At 1 it gives the full yaw of -45 and pitch 0 towards
        // (3, eye height, 3), a point level with the eye and equally far along +x and +z.
        float[] full = HumanMath.calculateHumanRotations(eye, new class_243(3, eye.field_1351, 3), 0, 0, 1f);
        assertEquals(-45f, full[0], 1e-3);
        assertEquals(0f, full[1], 1e-3);
        // A point 5 above the eye needs a pitch of -90, so a factor of 0.5 is expected to give
        // half of that. The z of 0.001 keeps the point just off the exact vertical.
        float[] half = HumanMath.calculateHumanRotations(eye, new class_243(0, eye.field_1351 + 5, 0.001), 0, 0, 0.5f);
        assertEquals(-45f, half[1], 0.1, "half the way up towards a point overhead");
        // The zombie is about 4.24 blocks away horizontally (3√2). That is inside a reach of 4.5
        // but beyond 3.0, which the check two lines below relies on.
        assertTrue(RayTraceUtil.rayTraceEntity(-45f, 10f, 4.5, zombie));
        assertFalse(RayTraceUtil.rayTraceEntity(135f, 0f, 4.5, zombie), "looking away");
        assertFalse(RayTraceUtil.rayTraceEntity(-45f, 10f, 3.0, zombie), "out of range");
        // A yaw of -40 is 5 degrees off the -45 the zombie needs, so it passes a fov of 30. A yaw
        // of 90 is 135 degrees off and fails.
        assertTrue(UAttack.shouldAttack(zombie, false, true, true, 30, new float[]{-40f, 0f}));
        assertFalse(UAttack.shouldAttack(zombie, false, true, true, 30, new float[]{90f, 0f}), "outside the fov");
        assertFalse(UAttack.shouldAttack(zombie, false, true, false, -100, null), "mobs not allowed");
    }

    @Test
    void rotationTurnsAtItsSpeedAndReturnsToTheFreeLook() {
        Host.join();
        class_746 player = class_310.method_1551().field_1724;
        player.method_36456(10f);
        Host.tick(1);
        // From yaw 10 towards 100 at a step of 50, one update lands on 60. The pitch change of 0
        // to 30 fits within its step of 50, so it arrives at once. The free-look yaw keeps the
        // starting 10.
        RotationProcess.update(new Rotation(100f, 30f), 50f, 50f, 20f, 20f, 1, 1, false);
        assertEquals(60f, player.method_36454(), 1e-3);
        assertEquals(30f, player.method_36455(), 1e-3);
        assertEquals(10f, FreeLookUtil.freeYaw, 1e-3);
        Host.tick(3);
        // After three ticks, one is held and two go at 20 a tick, so 60 becomes 20.
        assertEquals(20f, player.method_36454(), 1e-3, "held one tick, then back 20 degrees a tick");
        Host.tick(3);
        // Three more ticks reach 10 and stop there, and the pitch needs only two ticks of 20 to
        // come back from 30 to 0.
        assertEquals(10f, player.method_36454(), 1e-3);
        assertEquals(0f, player.method_36455(), 1e-3);
    }

    @Test
    void webAndMovementKeysDriveNoWebHelpers() {
        Host.join();
        class_310 mc = class_310.method_1551();
        assertFalse(AuraUtil.nullCheck());
        assertFalse(AuraUtil.isPlayerInWeb());
        mc.field_1687.method_8501(new class_2338(0, 1, 0), class_2246.field_10343.method_9564());
        assertTrue(AuraUtil.isPlayerInWeb());
        mc.field_1724.method_36456(90f);
        // The key is released in finally, so the last check and any later test start with no key
        // held.
        Host.hold(87, true);
        try {
            // With yaw 90 and the key held, a speed of 0.5 comes out as x -0.5 and z 0.
            double[] v = AuraUtil.calculateDirection(0.5);
            assertEquals(-0.5, v[0], 1e-9, "yaw 90 faces -x");
            assertEquals(0, v[1], 1e-9);
        } finally {
            Host.hold(87, false);
        }
        assertArrayEquals(new double[]{0, 0}, AuraUtil.calculateDirection(0.5));
    }
}
