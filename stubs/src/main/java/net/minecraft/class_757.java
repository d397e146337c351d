// Stand-in for Minecraft's GameRenderer (class_757): the world frame, drawing nothing.
package net.minecraft;

public class class_757 {
    private final class_310 client;

    public class_757(class_310 client) {
        this.client = client;
    }

    private final class_4184 camera = new class_4184();

    /** The world frame draws nothing; the camera follows the player as the real frame starts. */
    public void method_3188(class_9779 tickCounter) {
        if (client.field_1724 != null) camera.method_19321(client.field_1724);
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
