package ru.peltaria.modules;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.class_442;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.utils.UnHook;

@ExtendWith(GameExtension.class)
class UnHookTest {

    @Test
    void enabledKeepsVanillaTitleScreen() {
        class_310 mc = class_310.method_1551();
        UnHook unhook = Client.get().moduleManager().get(UnHook.class);
        unhook.setEnabled(true, false);
        try {
            mc.method_1507(new class_442());
            assertEquals(class_442.class, mc.field_1755.getClass());
        } finally {
            unhook.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
