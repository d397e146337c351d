package ru.peltaria.modules;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.module.impl.render.NameTag;

@ExtendWith(GameExtension.class)
class NameTagTest {

    @Test
    void drawsNameAndHealthOfPlayerInViewUnlessNakedIgnored() {
        Host.join();
        class_310 mc = class_310.method_1551();
        class_1657 steve = new class_1657(mc.field_1687, "Steve");
        steve.method_5814(0, 0, 5);
        steve.method_6033(13.5f);
        mc.field_1687.method_53875(steve);
        NameTag tags = Client.get().moduleManager().get(NameTag.class);
        tags.setEnabled(true, false);
        try {
            Host.tick(1);
            assertTrue(Frame.shows("Steve 13.5"), Frame.describe(null));
            assertFalse(Frame.shows("Player "), "no tag for the local player");
            tags.ignoreNaked.set(true);
            Host.tick(1);
            assertFalse(Frame.shows("Steve"), "a naked player keeps the vanilla label instead");
            steve.method_5814(0, 0, -5);
            tags.ignoreNaked.set(false);
            Host.tick(1);
            assertFalse(Frame.shows("Steve"), "behind the camera");
        } finally {
            tags.ignoreNaked.set(false);
            tags.setEnabled(false, false);
        }
    }
}
