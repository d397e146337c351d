// Stand-in for Minecraft's ChatHud (class_338): the received messages, the sent-message history, and
// the newest lines drawn at the bottom left.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final class_310 client;
    public final List<class_303> field_2061 = new ArrayList<>();
    public final List<class_303.class_7590> field_2064 = new ArrayList<>();
    public final class_8623<String> field_2063 = new class_8623<>(100);
    public int field_2066;

    public class_338(class_310 client) {
        this.client = client;
    }

    /**
     * Keeps every message, where the game's ChatHud drops those beyond its hundred-message limit.
     */
    public void method_1812(class_2561 message) {
        field_2061.add(0, new class_303(0, message));
        field_2064.add(0, new class_303.class_7590(0, message, true));
    }

    public void method_1803(String message) {
        if (field_2063.isEmpty() || !message.equals(field_2063.peekLast())) field_2063.addLast(message);
        while (field_2063.size() > 100) field_2063.removeFirst();
    }

    public class_8623<String> method_44038() {
        return field_2063;
    }

    /**
     * Ignores the tick, the mouse and focus and always draws up to ten lines, with no fading.
     */
    public void method_75804(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY,
                             boolean interactable, boolean focused) {
        int y = context.method_51443() - 40;
        for (int i = field_2066; i < Math.min(field_2064.size(), field_2066 + 10); i++, y -= 9)
            context.method_51439(textRenderer, field_2064.get(i).comp_896(), 2, y, -1, true);
    }
}
