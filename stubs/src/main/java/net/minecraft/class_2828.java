// Stand-in for Minecraft's PlayerMoveC2SPacket (class_2828): the position, look and on-ground flag sent to the server.
package net.minecraft;

/**
 * The fields are read raw here, so an unsent part reads 0, where the game's getters return the
 * caller's current value.
 */
public abstract class class_2828 implements class_2596<Object> {
    public final double x, y, z;
    public final float yaw, pitch;
    public final boolean onGround, horizontalCollision, changePosition, changeLook;

    protected class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround,
                         boolean horizontalCollision, boolean changePosition, boolean changeLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.horizontalCollision = horizontalCollision;
        this.changePosition = changePosition;
        this.changeLook = changeLook;
    }

    public static class class_2829 extends class_2828 {
        public class_2829(double x, double y, double z, boolean onGround, boolean horizontalCollision) {
            super(x, y, z, 0, 0, onGround, horizontalCollision, true, false);
        }
    }

    public static class class_2831 extends class_2828 {
        public class_2831(float yaw, float pitch, boolean onGround, boolean horizontalCollision) {
            super(0, 0, 0, yaw, pitch, onGround, horizontalCollision, false, true);
        }
    }
}
