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

    /** A Cancel button that drops the connection and goes back to the parent screen. */
    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), () -> {
            field_2409 = true;
            if (field_2411 != null) field_2411.method_10747(class_2561.method_43471("connect.aborted"));
            field_22787.method_1507(field_2412);
        }).method_46434(field_22789 / 2 - 100, field_22790 / 4 + 132, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, field_2413.getString(), field_22789 / 2 - 50, field_22790 / 2 - 50, -1);
    }

    /** Opens the connecting screen for the address. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 server, boolean quickPlay, Object cookies) {
        // Only opens the screen; Minecraft also starts connecting to the address.
        client.method_1507(new class_412(parent, address, server));
    }
}
