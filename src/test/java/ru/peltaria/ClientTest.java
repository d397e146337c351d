package ru.peltaria;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.module.api.ModuleManager;
import ru.peltaria.module.impl.movement.NoJumpDelay;
import ru.peltaria.module.impl.utils.ChatFilter;
import ru.peltaria.module.impl.utils.PanicModule;

@ExtendWith(GameExtension.class)
class ClientTest {

    @Test
    void entrypointRegistersEveryModuleOnce() {
        ModuleManager modules = Client.get().moduleManager();
        assertSame(Client.get, Client.get());
        assertSame(modules, Client.get().getModuleManager());
        assertSame(modules.get(NoJumpDelay.class), modules.get("nojumpdelay"));
        assertNull(modules.get("Scan World"));
        assertEquals(modules.values().size(), modules.values().stream().map(m -> m.getClass()).distinct().count());
    }

    @Test
    void bindKeyTogglesModuleOnlyWithNoScreenOpen() {
        Host.join();
        NoJumpDelay module = Client.get().moduleManager().get(NoJumpDelay.class);
        module.setKey(74);
        try {
            Host.key(74);
            assertTrue(module.isEnabled());
            Host.tick(1);
            assertTrue(Frame.shows("NoJumpDelay включён"), "the toggle notice is drawn on the HUD");
            class_310.method_1551().method_1507(new net.minecraft.class_408(""));
            Host.key(74);
            assertTrue(module.isEnabled(), "a key typed into a screen does not toggle");
            class_310.method_1551().method_1507(null);
            Host.key(74);
            assertFalse(module.isEnabled());
            module.setKey(4);
            class_310.method_1551().method_1507(new net.minecraft.class_408(""));
            Host.click(10, 10, 4);
            assertFalse(module.isEnabled(), "a mouse bind does not toggle over a screen");
            class_310.method_1551().method_1507(null);
            Host.click(10, 10, 4);
            assertTrue(module.isEnabled());
        } finally {
            module.setKey(-1);
            module.setEnabled(false);
        }
    }

    @Test
    void friendCommandAddsFriendToFileAndReplies() throws Exception {
        Host.join();
        Host.chat(".friend add Steve");
        assertTrue(Client.get().friendManager().isFriend("STEVE"));
        assertTrue(Files.readString(Path.of("C:/.halalclient/configs/friends.json")).contains("\"steve\""));
        assertTrue(class_310.method_1551().method_1562().chatSent.isEmpty(), "a command is not sent to the server");
        Host.tick(1);
        assertTrue(Frame.shows("Steve"), Frame.describe(null));
        Host.chat(".friend remove steve");
        assertFalse(Client.get().friendManager().isFriend("Steve"));
        Host.chat(".friend add");
        Host.tick(1);
        assertTrue(Frame.shows("Использование: .friend add"), "no name: the usage line");
    }

    @Test
    void chatOffersCommandsForWhatWasTyped() {
        Host.join();
        class_310.method_1551().method_1507(new net.minecraft.class_408(""));
        Host.type(".fr");
        Host.tick(1);
        assertTrue(Frame.shows(".friend add"));
        assertFalse(Frame.shows(".waypoint add"));
        Host.key(258);
        Host.type("Alex");
        Host.key(257);
        assertTrue(Client.get().friendManager().isFriend("alex"), "Tab put the whole suggested line in the field");
        assertTrue(class_310.method_1551().method_1562().chatSent.isEmpty());
        Client.get().friendManager().remove("alex");
    }

    @Test
    void panicSwitchesEverythingOffItselfIncluded() {
        Host.join();
        ChatFilter filter = Client.get().moduleManager().get(ChatFilter.class);
        PanicModule panic = Client.get().moduleManager().get(PanicModule.class);
        filter.setEnabled(true);
        panic.setEnabled(true);
        assertFalse(filter.isEnabled());
        assertFalse(panic.isEnabled());
    }
}
