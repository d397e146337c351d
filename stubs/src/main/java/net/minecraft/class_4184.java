// Stand-in for Minecraft's Camera (class_4184): where the frame is seen from, taken from the focused entity.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;

    /** Follows the entity's eyes, as the game does at the start of each world frame. */
    public void method_19321(class_1297 entity) {
        pos = new class_243(entity.method_23317(), entity.method_23318() + entity.method_5751(), entity.method_23321());
        yaw = entity.method_36454();
        pitch = entity.method_36455();
    }

    public class_243 method_71156() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}
