package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.api.ModuleManager;
import ru.peltaria.module.impl.utils.BaseFinder;
import ru.peltaria.module.impl.utils.CleanUnHook;
import ru.peltaria.module.impl.utils.IrcChat;
import ru.peltaria.module.impl.utils.StreamBypass;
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
}
