// Stand-in for Minecraft's MultiplayerServerListPinger (class_644): no network; the servers asked for are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_644 {
    public final List<class_642> pinged = new ArrayList<>();

    /** A ping that no server answers: the server is recorded and its status says it cannot be reached. */
    public void method_3003(class_642 server, Runnable saver, Runnable pingCallback, class_12239 options) throws java.net.UnknownHostException {
        synchronized (pinged) {
            pinged.add(server);
        }
        throw new java.net.UnknownHostException(server.field_3761);
    }

    /**
     * Empty; the game ticks its ping connections here.
     */
    public void method_3000() {}

    public void method_3004() {}
}
