/*
 * Keeps received chat messages and draws the latest ones as a fading overlay. addMessage appends
 * to a synchronized list capped at 50 and plays a sound. render copies, under the list's lock, up
 * to six messages younger than 12 seconds and draws them oldest first. IrcChatScreen reads the
 * same list through getMessages to show the full history.
 */
package ru.peltaria.manager.irc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3417;

import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class IrcChatHud {
    private static IrcChatHud instance;
    /**
     * Index 0 holds the oldest entry. Single calls on the list are atomic, but iterating it needs
     * synchronized(messages).
     */
    private final List<IrcMessage> messages = Collections.synchronizedList(new ArrayList<>());
    private static final int MAX_VISIBLE_MESSAGES = 6;

    @Environment(EnvType.CLIENT)
    public static class IrcMessage {
        public final String author;
        public final String text;
        public final String role;
        public final String time;
        public final long timestamp;
        public float animAlpha = 0f;

        public IrcMessage(String author, String text, String role, String time) {
            this.author = author;
            this.text = text;
            this.role = role != null ? role : "Юзер";
            this.time = time != null ? time : "";
            this.timestamp = System.currentTimeMillis();
        }
    }

    public static IrcChatHud getInstance() {
        if (instance == null) {
            instance = new IrcChatHud();
        }
        return instance;
    }

    public void addMessage(String author, String text, String role, String time) {
        messages.add(new IrcMessage(author, text, role, time));
        // Adding the 51st entry drops index 0, the oldest.
        if (messages.size() > 50) {
            messages.remove(0);
        }

        // Воспроизведение уведомительного звука при входящем сообщении
        try {
            // Any failure is swallowed so the message stays stored, and no sound plays while
            // field_1724 is null.
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 != null) {
                mc.field_1724.method_5783(class_3417.field_14793.comp_349(), 0.8f, 1.2f);
            }
        } catch (Exception ignored) {
        }
    }

    public void render(float x, float y, float width) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        long now = System.currentTimeMillis();
        List<IrcMessage> recent = new ArrayList<>();
        synchronized (messages) {
            // Scans from newest and inserts at the front, so recent ends up oldest first. Stale
            // entries don't count toward the six, so ten messages with only three under 12000 ms
            // yield three rows.
            for (int i = messages.size() - 1; i >= 0 && recent.size() < MAX_VISIBLE_MESSAGES; i--) {
                IrcMessage m = messages.get(i);
                if (now - m.timestamp < 12000) {
                    recent.add(0, m);
                }
            }
        }

        if (recent.isEmpty()) return;

        Font font = Fonts.sf_medium;
        // Six rows give 6*16+24 = 120.
        float height = recent.size() * 16f + 24f;

        RenderUtil.Render2D.glow(x, y, width, height, ColorUtil.getColor(0, 0.15f), 8f, 12f, 1.0f);
        RenderUtil.Blur.blur(x, y, width, height, 1f, 8f, ColorUtil.getColor(10, 15, 24, 180));

        Fonts.sf_bold.draw("Halal IRC Chat", x + 10f, y + 6f, 6f, ThemeColor.getHudColor());
        Fonts.sf_medium.draw("● Онлайн", x + width - 42f, y + 6f, 5f, ColorUtil.getColor(0, 255, 136));

        float currY = y + 20f;
        for (IrcMessage m : recent) {
            // Rises by 0.08 per render call and is full after 13 calls; only the message text uses
            // this alpha.
            m.animAlpha = Math.min(1f, m.animAlpha + 0.08f);
            int textColor = ColorUtil.replAlpha(-1, (int) (m.animAlpha * 255f));

            // Цвет привилегии
            int roleColor = (m.role.contains("Owner") || m.role.contains("DEV")) ? 0xFFFF3366 :
                    (m.role.contains("VIP") ? 0xFFFFDD33 : 0xFF00E5FF);

            // Role colour comes from case-sensitive substrings, with Owner or DEV checked before
            // VIP. The author is drawn after the measured role width plus 4.
            Fonts.sf_bold.draw("[" + m.role + "]", x + 10f, currY, 5f, roleColor);
            float offset = Fonts.sf_bold.getWidth("[" + m.role + "]", 5f) + 4f;

            Fonts.sf_bold.draw(m.author + ":", x + 10f + offset, currY, 5.5f, ThemeColor.getHudColor());
            offset += Fonts.sf_bold.getWidth(m.author + ":", 5.5f) + 4f;

            font.draw(m.text, x + 10f + offset, currY, 5.5f, textColor);
            currY += 15f;
        }
    }

    public List<IrcMessage> getMessages() {
        return messages;
    }
}
