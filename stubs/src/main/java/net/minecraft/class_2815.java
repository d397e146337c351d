// Stand-in for Minecraft's CloseHandledScreenC2SPacket (class_2815): tells the server a container screen closed.
package net.minecraft;

public class class_2815 implements class_2596<Object> {
    private final int syncId;

    public class_2815(int syncId) {
        this.syncId = syncId;
    }

    public int method_36168() {
        return syncId;
    }
}
