// Stand-in for Minecraft's KeepAliveS2CPacket (class_2670): the server's ping, with its id.
package net.minecraft;

public class class_2670 implements class_2596<Object> {
    private final long id;

    public class_2670(long id) {
        this.id = id;
    }

    public long method_11517() {
        return id;
    }
}
