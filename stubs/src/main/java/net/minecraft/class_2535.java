// Stand-in for Minecraft's ClientConnection (class_2535): every packet sent or received lands in a list; disconnect closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2535 {
    public final List<class_2596<?>> sent = new ArrayList<>();

    public void method_10743(class_2596<?> packet) {
        if (open) sent.add(packet);
    }

    /** Packets the client applied, and the reason the connection was closed (null while open). */
    public final List<class_2596<?>> received = new ArrayList<>();
    public boolean open = true;
    public class_2561 disconnectReason;
    public class_2547 listener;

    /** A packet from the server arrives (as the game's channelRead0): handled at once here. */
    public void receive(class_2596<?> packet) {
        if (open) method_10759((class_2596<class_2547>) packet, listener);
    }

    /** Applies the packet to the listener: the network handler records it on its connection; a game message goes to the chat. */
    public static <T extends class_2547> void method_10759(class_2596<T> packet, class_2547 listener) {
        // Other packets are only recorded; in the game every packet applies itself.
        if (listener instanceof class_634 handler) {
            handler.method_48296().received.add(packet);
            if ((Object) packet instanceof class_7439 message) handler.method_43596(message);
        }
    }

    public void method_10747(class_2561 reason) {
        open = false;
        disconnectReason = reason;
    }
}
