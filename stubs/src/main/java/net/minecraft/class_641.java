// Stand-in for Minecraft's ServerList (class_641): the saved servers; the saved file is a list kept in memory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_641 {
    /** What servers.dat holds. */
    public static final List<class_642> saved = new ArrayList<>();
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {}

    /** Loads the saved servers. */
    public void method_2981() {
        servers.clear();
        servers.addAll(saved);
    }

    /** Saves the list. */
    public void method_2987() {
        saved.clear();
        saved.addAll(servers);
    }

    public class_642 method_2982(int index) {
        return servers.get(index);
    }

    public int method_2984() {
        return servers.size();
    }

    public void method_2983(class_642 server) {
        servers.remove(server);
    }

    public void method_2988(class_642 server, boolean hidden) {
        // hidden is ignored here; the game keeps hidden servers apart, unsaved.
        servers.add(server);
    }
}
