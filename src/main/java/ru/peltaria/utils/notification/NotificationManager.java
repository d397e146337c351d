/*
 * Queues short-lived client notices and draws them stacked upward from the bottom-right corner on
 * each display event. send stamps each notice with an expiry time, and active drops expired ones
 * under the class lock and returns a copy. Drawing therefore iterates a snapshot while other
 * threads may still add notices.
 */
package ru.peltaria.utils.notification;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.manager.events.orbit.EventHandler;
import ru.peltaria.utils.render.ItemRender;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Client-side notices, each shown for its duration at the bottom right of the HUD; nothing goes to
 * the server.
 */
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
        // Expiry is inclusive, so a notice sent with a duration of 0 or less is gone by the next
        // call.
        NOTIFICATIONS.removeIf(n -> n.until() <= now);
        return new ArrayList<>(NOTIFICATIONS);
    }

    @EventHandler
    public static void onDisplay(EventDisplay event) {
        class_332 context = event.getDrawContext();
        // Starts 24 units above the bottom and steps 17 up per notice (14 tall plus a 3 gap), so
        // the oldest sits lowest.
        float y = context.method_51443() - 24;
        for (Notification n : active()) {
            // An icon widens the box by 12 and shifts the text right by the same amount.
            float iconWidth = n.icon() != null ? 12 : 0;
            float width = Fonts.sf_medium.getWidth(n.message(), 8f) + 10 + iconWidth;
            float x = context.method_51421() - width - 4;
            // Warnings get a reddish background, and the other types share the dark one.
            RenderUtil.Render2D.rect(x, y, width, 14, n.type() == Type.WARNING ? 0xC0502020 : 0xC0141418, 3);
            if (n.icon() != null) ItemRender.drawItemCenteredWithContext(context, n.icon(), x + 9, y + 7, 0.6f, 1f);
            Fonts.sf_medium.draw(n.message(), x + 5 + iconWidth, y + 3, 8f, -1);
            y -= 17;
        }
    }
}
