/*
 * Walks the replaced title screen. Opening class_442 yields MainMenuScreen, and each button leads
 * to its own screen, with Escape returning to that same menu instance. Quit clears mc.running, and
 * Singleplayer followed by New World joins a new world and leaves no screen open.
 */
package ru.peltaria.screen;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_526;
import net.minecraft.class_638;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(GameExtension.class)
class MainMenuScreenTest {

    @Test
    void titleScreenBecomesMainMenuThatLeadsEverywhere() {
        class_310 mc = class_310.method_1551();
        mc.method_1507(new class_442());
        MainMenuScreen menu = assertInstanceOf(MainMenuScreen.class, mc.field_1755);
        Host.key(256);
        assertSame(menu, mc.field_1755, "Escape does not leave the main menu");

        // A tick between clicks renders a frame, so Screens.click finds the labels the current
        // screen drew.
        Host.tick(1);
        Screens.click("Multiplayer", 0);
        Host.tick(1);
        assertInstanceOf(ServerListScreen.class, mc.field_1755);
        Host.key(256);
        assertSame(menu, mc.field_1755);

        Host.tick(1);
        // The write count is taken before opening the options so the check after Escape sees only
        // the save made on leaving.
        int writes = mc.field_1690.writes;
        Screens.click("Options", 0);
        assertInstanceOf(SettingsScreen.class, mc.field_1755);
        Host.key(256);
        assertSame(menu, mc.field_1755);
        assertTrue(mc.field_1690.writes > writes, "the options were saved on leaving");

        Host.tick(1);
        Screens.click("Quit", 0);
        assertFalse(mc.running);
        // running is set back so the host keeps going for the world steps that follow.
        mc.running = true;
        class_638 before = mc.field_1687;
        Screens.click("Singleplayer", 0);
        assertInstanceOf(class_526.class, mc.field_1755);
        Host.tick(1);
        Screens.click("New World", 0);
        assertNotSame(before, mc.field_1687, "the chosen world is joined");
        assertNull(mc.field_1755);
    }
}
