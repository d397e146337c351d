// Stand-in for Minecraft's GameRenderer (class_757): the world frame, drawing nothing.
package net.minecraft;

public class class_757 {
    private final class_310 client;

    public class_757(class_310 client) {
        this.client = client;
    }

    private final class_4184 camera = new class_4184();

    /** This frame's fog (distances and colour), from lava's modifier when the camera is in lava, else the open air's. */
    public class_7285 fog = new class_7285();
    public int fogColor;
    private final class_11398 atmosphericFog = new class_11398();
    private final class_11401 lavaFog = new class_11401();

    /** The world frame draws nothing; the camera follows the player as the real frame starts, then the fog is set. */
    public void method_3188(class_9779 tickCounter) {
        if (client.field_1724 != null) camera.method_19321(client.field_1724);
        fov = method_3196(camera, tickCounter.method_60637(true), true);
        applyFog(tickCounter);
        client.field_1769.render(client, camera, tickCounter);
    }

    private void applyFog(class_9779 tickCounter) {
        class_243 eye = camera.method_71156();
        class_2338 at = new class_2338((int) Math.floor(eye.field_1352), (int) Math.floor(eye.field_1351), (int) Math.floor(eye.field_1350));
        boolean inLava = client.field_1687.method_8320(at).method_27852(class_2246.field_10164);
        fog = new class_7285();
        int viewDistance = Math.max(2, client.field_1690.method_42503().method_41753()) * 16;
        float tickProgress = tickCounter.method_60637(false);
        if (inLava) {
            fogColor = lavaFog.method_71654(client.field_1687, camera, viewDistance, tickProgress);
            lavaFog.method_42591(fog, camera, client.field_1687, viewDistance, tickCounter);
        } else {
            fogColor = atmosphericFog.method_71654(client.field_1687, camera, viewDistance, tickProgress);
            atmosphericFog.method_42591(fog, camera, client.field_1687, viewDistance, tickCounter);
        }
    }

    private final class_4608 overlayTexture = new class_4608();
    /** This frame's field of view, as the frame's projection takes it from method_3196. */
    public float fov;

    /** The field of view: the option's degrees (no sprint or effects here). */
    public float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        return client.field_1690.method_41808().method_41753();
    }

    public class_4608 method_22975() {
        return overlayTexture;
    }

    public class_4184 method_19418() {
        return camera;
    }

    /** The perspective projection for the window's aspect, near plane 0.05, far plane 1024. */
    public org.joml.Matrix4f method_22973(float fovDegrees) {
        class_1041 window = client.method_22683();
        return new org.joml.Matrix4f().perspective((float) Math.toRadians(fovDegrees),
                (float) window.method_4489() / window.method_4506(), 0.05f, 1024f);
    }
}
