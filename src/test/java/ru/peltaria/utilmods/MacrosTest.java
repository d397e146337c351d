package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.Macros;

@ExtendWith(GameExtension.class)
class MacrosTest {

    @Test
    void boundKeySendsCommandOrChatLine() {
        Host.join();
        Macros macros = Client.get().moduleManager().get(Macros.class);
        macros.homeMacro.set(true);
        macros.homeBind.set(79);
        macros.customMacro3.set(true);
        macros.customBind3.set(80);
        macros.setEnabled(true, false);
        try {
            Host.key(79);
            Host.key(80);
            Host.key(81);
            class_634 net = class_310.method_1551().method_1562();
            assertEquals(List.of("home"), net.commandsSent);
            assertEquals(List.of("ez"), net.chatSent);
        } finally {
            macros.setEnabled(false, false);
        }
    }
}
