// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): sends packets through the connection;
// chat lines and commands sent are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 implements class_2547 {
    private final class_2535 connection;
    public final List<String> chatSent = new ArrayList<>();
    public final List<String> commandsSent = new ArrayList<>();
    /** The tab list, by player UUID. */
    public final java.util.Map<java.util.UUID, class_640> playerList = new java.util.HashMap<>();

    public class_634(class_2535 connection) {
        this.connection = connection;
        connection.listener = this;
    }

    public class_2535 method_48296() {
        return connection;
    }

    public void method_52787(class_2596<?> packet) {
        connection.method_10743(packet);
    }

    public void method_45729(String message) {
        // The game sends a chat packet; this stub only records the line.
        chatSent.add(message);
    }

    public void method_45730(String command) {
        commandsSent.add(command);
    }

    /** A game message: shown in the action bar (overlay) or added to the chat HUD. */
    public void method_43596(class_7439 packet) {
        class_329 hud = class_310.method_1551().field_1705;
        if (packet.overlay()) hud.method_1758(packet.comp_763(), false);
        else hud.method_1743().method_1812(packet.comp_763());
    }

    public class_640 method_2871(java.util.UUID uuid) {
        return playerList.get(uuid);
    }
}
