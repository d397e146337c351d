// Stand-in for Minecraft's ConnectScreen (class_412): shown while connecting; keeps the address it was asked to reach.
package net.minecraft;

public class class_412 extends class_437 {
    public class_2561 field_2413 = class_2561.method_43471("connect.connecting");
    public final class_437 field_2412;
    public volatile boolean field_2409;
    public volatile class_2535 field_2411;
    public final class_639 address;
    public final class_642 server;

    public class_412(class_437 parent, class_639 address, class_642 server) {
        super(class_2561.method_43471("connect.connecting"));
        field_2412 = parent;
        this.address = address;
        this.server = server;
    }

    /** Opens the connecting screen for the address. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 server, boolean quickPlay, Object cookies) {
        client.method_1507(new class_412(parent, address, server));
    }
}
