package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.api.ModuleManager;
import ru.peltaria.module.impl.utils.BaseFinder;
import ru.peltaria.module.impl.utils.ChatFilter;
import ru.peltaria.module.impl.utils.CleanUnHook;
import ru.peltaria.module.impl.utils.IrcChat;
import ru.peltaria.module.impl.utils.StreamBypass;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7439;
import net.minecraft.host.Host;

@ExtendWith(GameExtension.class)
class SwitchOffModulesTest {

    @Test
    void cleanUnHookSwitchesOtherModulesAndItselfOff() {
        Host.join();
        ModuleManager modules = Client.get().moduleManager();
        BaseFinder finder = modules.get(BaseFinder.class);
        StreamBypass bypass = modules.get(StreamBypass.class);
        finder.setEnabled(true);
        bypass.setEnabled(true);
        assertTrue(bypass.isEnabled(), "StreamBypass stays on off Windows, doing nothing");
        CleanUnHook unhook = modules.get(CleanUnHook.class);
        unhook.setEnabled(true);
        assertFalse(finder.isEnabled());
        assertFalse(bypass.isEnabled());
        assertFalse(unhook.isEnabled());
    }

    @Test
    void ircChatTurnsItselfOff() {
        IrcChat irc = Client.get().moduleManager().get(IrcChat.class);
        irc.setEnabled(true);
        assertFalse(irc.isEnabled());
    }

    @Test
    void chatFilterHasOnlySettingsSoReceivedLinesStillReachTheChat() {
        Host.join();
        class_310 mc = class_310.method_1551();
        ChatFilter filter = Client.get().moduleManager().get(ChatFilter.class);
        filter.setEnabled(true, false);
        try {
            mc.method_1562().method_48296().receive(new class_7439(class_2561.method_43470("Дешёвые читы на example.ru!"), false));
            assertEquals("Дешёвые читы на example.ru!", mc.field_1705.method_1743().field_2061.get(0).comp_892().getString());
        } finally {
            filter.setEnabled(false, false);
        }
    }
}
