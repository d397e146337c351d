/*
 * Holds one named position together with the server it belongs to, whether it is a temporary event
 * marker, its creation time in epoch milliseconds and a color. Everything except the color is
 * fixed at construction.
 */
package ru.peltaria.manager.waypoint;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public class Waypoint {
    private final String name;
    private final class_243 pos;
    private final String server;
    private final boolean isEvent;
    private final long createdAt;
    private int color;

    /**
     * Defaults for a plain waypoint: no server, not an event, created now, color 0.
     */
    public Waypoint(String name, class_243 pos) {
        this(name, pos, "", false, System.currentTimeMillis(), 0);
    }

    public Waypoint(String name, class_243 pos, String server, boolean isEvent, long createdAt, int color) {
        this.name = name;
        this.pos = pos;
        // A null server is stored as an empty string, so getServer never returns null.
        this.server = server != null ? server : "";
        this.isEvent = isEvent;
        this.createdAt = createdAt;
        this.color = color;
    }

    public String getName() { return name; }
    public class_243 getPos() { return pos; }
    public String getServer() { return server; }
    public boolean isEvent() { return isEvent; }
    public long getCreatedAt() { return createdAt; }
    public int getColor() { return color; }
    public void setColor(int c) { this.color = c; }
}
