package ru.peltaria.mixins;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_433;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.display.CustomChat;
import ru.peltaria.module.impl.render.NoRender;

@ExtendWith(GameExtension.class)
class HudMixinsTest {

    @Test
    void noRenderHidesTabList() {
        Host.join();
        NoRender noRender = Client.get().moduleManager().get(NoRender.class);
        Host.tick(1);
        assertFalse(Frame.shows("Player"));
        Host.hold(258, true);
        try {
            Host.tick(1);
            assertTrue(Frame.shows("Player"), "Tab held shows the player list");
            noRender.setEnabled(true, false);
            Host.tick(1);
            assertFalse(Frame.shows("Player"));
        } finally {
            Host.hold(258, false);
            noRender.setEnabled(false, false);
        }
    }

    @Test
    void chatHiddenUnderOtherScreensAndHistoryUnlimitedWithCustomChat() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_338 chat = mc.field_1705.method_1743();
        chat.method_1812(class_2561.method_43470("hello hud"));
        Host.tick(1);
        assertTrue(Frame.shows("hello hud"));
        mc.method_1507(new class_433(true));
        Host.tick(1);
        assertFalse(Frame.shows("hello hud"), "a screen other than the chat hides the chat");
        mc.method_1507(null);

        CustomChat custom = Client.get().moduleManager().get(CustomChat.class);
        custom.infiniteHistory.set(true);
        custom.setEnabled(true, false);
        chat.method_44038().clear();
        try {
            for (int i = 0; i < 150; i++) chat.method_1803("line " + i);
            chat.method_1803("line 149");
            assertEquals(150, chat.method_44038().size(), "kept past the vanilla 100, the repeat dropped");
            assertEquals("line 0", chat.method_44038().peekFirst());
        } finally {
            custom.setEnabled(false, false);
        }
    }
}
