// Stand-in for Minecraft's PlayerInteractItemC2SPacket (class_2886): the hand, sequence and look of an item use.
package net.minecraft;

public class class_2886 implements class_2596<Object> {
    private final class_1268 hand;
    private final int sequence;
    private final float yaw, pitch;

    public class_2886(class_1268 hand, int sequence, float yaw, float pitch) {
        this.hand = hand;
        this.sequence = sequence;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_1268 method_12551() {
        return hand;
    }
}
