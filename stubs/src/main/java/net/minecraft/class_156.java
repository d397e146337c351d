// Stand-in for Minecraft's Util (class_156): the measuring clock, which here is the game's own (50 ms a tick).
package net.minecraft;

public final class class_156 {
    private class_156() {}

    public static long method_658() {
        class_310 client = class_310.method_1551();
        return client == null ? 0 : client.clockMillis;
    }
}
