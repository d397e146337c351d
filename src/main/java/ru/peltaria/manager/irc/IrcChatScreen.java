/*
 * A full-screen chat window that draws a centred 420 by 260 panel with the whole shared message
 * history from IrcChatHud and a one-line input box. Typed characters collect in inputBuffer up to
 * 120, and Backspace removes the last one. Enter hands the trimmed text and a username to
 * IrcManager.sendMessage, and Escape closes the screen.
 */
package ru.peltaria.manager.irc;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.theme.ThemeColor;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class IrcChatScreen extends class_437 {
    /**
     * The pending input line, cleared only after a non-blank send.
     */
    private StringBuilder inputBuffer = new StringBuilder();
    /**
     * The number of newest messages skipped before drawing; 0 starts at the latest.
     */
    private int scrollOffset = 0;

    public IrcChatScreen() {
        super(class_2561.method_43470("Halal IRC Chat"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel is centred on half of field_22789 and half of field_22790, so its top-left
        // corner sits 210 left of and 130 above that point.
        float cx = field_22789 / 2.0f;
        float cy = field_22790 / 2.0f;
        float w = 420, h = 260;
        float x = cx - w / 2f, y = cy - h / 2f;

        // Полупрозрачный тёмный фон экрана
        RenderUtil.Render2D.rect(0, 0, field_22789, field_22790, ColorUtil.getColor(0, 0, 0, 140));
        RenderUtil.Render2D.glow(x, y, w, h, ColorUtil.getColor(0, 0.25f), 12f, 16f, 1.0f);
        RenderUtil.Blur.blur(x, y, w, h, 1f, 12f, ColorUtil.getColor(12, 17, 26, 230));

        Fonts.sf_bold.draw("ГЛОБАЛЬНЫЙ IRC ЧАТ HALAL CLIENT", x + 18f, y + 14f, 7f, ThemeColor.getHudColor());
        Fonts.sf_medium.draw("Нажмите ESC для выхода | Enter для отправки", x + 18f, y + 25f, 5f, ColorUtil.getColor(140, 155, 175));

        float chatAreaY = y + 42f;
        float chatAreaH = h - 85f;
        RenderUtil.Render2D.rect(x + 14f, chatAreaY, w - 28f, chatAreaH, ColorUtil.getColor(6, 9, 14, 180), 8f);

        List<IrcChatHud.IrcMessage> msgs = IrcChatHud.getInstance().getMessages();
        // Rows are drawn bottom-up, starting 18 above the chat area's bottom edge and 16 apart,
        // until one would sit within 5 of the top. With a 175-tall area that gives offsets 157,
        // 141 down to 13, which is ten rows.
        float msgY = chatAreaY + chatAreaH - 18f;

        synchronized (msgs) {
            // Locked because the list is shared with the HUD and addMessage. A scrollOffset at or
            // above the list size makes i start negative, so nothing is drawn.
            for (int i = msgs.size() - 1 - scrollOffset; i >= 0 && msgY > chatAreaY + 5f; i--) {
                IrcChatHud.IrcMessage m = msgs.get(i);

                int roleColor = (m.role.contains("Owner") || m.role.contains("DEV")) ? 0xFFFF3366 :
                        (m.role.contains("VIP") ? 0xFFFFDD33 : 0xFF00E5FF);

                Fonts.sf_bold.draw("[" + m.role + "]", x + 22f, msgY, 5.5f, roleColor);
                float off = Fonts.sf_bold.getWidth("[" + m.role + "]", 5.5f) + 4f;

                Fonts.sf_bold.draw(m.author + ":", x + 22f + off, msgY, 6f, ThemeColor.getHudColor());
                off += Fonts.sf_bold.getWidth(m.author + ":", 6f) + 4f;

                Fonts.sf_medium.draw(m.text, x + 22f + off, msgY, 6f, ColorUtil.getColor(240, 245, 255));
                msgY -= 16f;
            }
        }

        // Инпут (ввод сообщения)
        float inputY = y + h - 34f;
        RenderUtil.Render2D.rect(x + 14f, inputY, w - 28f, 24f, ColorUtil.getColor(8, 12, 18, 240), 6f);
        RenderUtil.Render2D.glow(x + 14f, inputY, w - 28f, 24f, ColorUtil.getColor(0, 229, 255, 30), 6f, 4f, 1.0f);

        String textToShow = inputBuffer.length() > 0 ? inputBuffer.toString() : "Напишите сообщение в глобальный чат...";
        int inputColor = inputBuffer.length() > 0 ? -1 : ColorUtil.getColor(100, 115, 135);
        // The cursor shows when the clock's millisecond remainder exceeds 500, so 1700 ms gives
        // 700 and draws "|".
        Fonts.sf_medium.draw(textToShow + (System.currentTimeMillis() % 1000 > 500 ? "|" : ""), x + 22f, inputY + 8f, 6f, inputColor);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Accepted only when method_74227 holds and fewer than 120 characters are buffered;
        // otherwise the superclass handles the input.
        if (input.method_74227() && inputBuffer.length() < 120) {
            inputBuffer.append(input.method_74226());
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        // Backspace on an empty buffer falls through to the superclass.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            return true;
        }
        // Enter always consumes the key, and whitespace-only input is neither sent nor cleared.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            String text = inputBuffer.toString().trim();
            if (!text.isEmpty()) {
                class_310 mc = class_310.method_1551();
                // Falls back to "Player" when method_1548() returns null.
                String username = mc.method_1548() != null ? mc.method_1548().method_1676() : "Player";
                IrcManager.getInstance().sendMessage(username, text);
                inputBuffer.setLength(0);
            }
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419(); // Закрытие экрана
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25421() {
        return false; // Чтобы игра не ставилась на паузу
    }
}
