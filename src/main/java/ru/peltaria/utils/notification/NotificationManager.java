package ru.peltaria.utils.notification;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/** Client-side notices, each shown for its duration; nothing goes to the server. */
@Environment(EnvType.CLIENT)
public final class NotificationManager {
    public enum Type { INFO, WARNING, MODULE }

    public record Notification(String message, Type type, class_1799 icon, long until) {}

    private static final List<Notification> NOTIFICATIONS = new ArrayList<>();

    private NotificationManager() {}

    public static void send(String message, Type type, long durationMs) {
        send(message, type, null, durationMs);
    }

    public static synchronized void send(String message, Type type, class_1799 icon, long durationMs) {
        NOTIFICATIONS.add(new Notification(message, type, icon, System.currentTimeMillis() + durationMs));
    }

    /** The notices still on screen, oldest first. */
    public static synchronized List<Notification> active() {
        long now = System.currentTimeMillis();
        NOTIFICATIONS.removeIf(n -> n.until() <= now);
        return new ArrayList<>(NOTIFICATIONS);
    }
}
