package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import javax.sound.sampled.AudioSystem;

import host.GameExtension;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2665;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.manager.schematic.SchematicManager;
import ru.peltaria.manager.schematic.SchematicsScreen;
import ru.peltaria.manager.sound.DotaSoundManager;
import ru.peltaria.manager.wiki.ItemWikiScreen;
import ru.peltaria.module.impl.utils.DotaEmotes;
import ru.peltaria.module.impl.utils.ItemWiki;
import ru.peltaria.module.impl.utils.Schematics;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.screen.DotaWheelScreen;

@ExtendWith(GameExtension.class)
class ScreensTest {

    @Test
    void itemWikiOpensOnHAndFindsAnItemBySearch() {
        Host.join();
        class_310 mc = class_310.method_1551();
        ItemWiki wiki = Client.get().moduleManager().get(ItemWiki.class);
        boolean wasOn = wiki.isEnabled();
        wiki.setEnabled(true, false);
        try {
            Host.key(72);
            Host.type("h");
            assertInstanceOf(ItemWikiScreen.class, mc.field_1755);
            Host.tick(1);
            assertTrue(Frame.shows("Поиск предметов"), "the H that opened the wiki is not in its search");
            Host.type("меч");
            Host.tick(1);
            assertTrue(Frame.shows("Незеритовый меч"));
            assertFalse(Frame.shows("Элитры"), "other entries are filtered out");
            int cx = mc.field_1755.field_22789 / 2, cy = mc.field_1755.field_22790 / 2;
            Host.click(cx - 300, cy - 115, 0);
            Host.tick(1);
            assertTrue(Frame.shows("Самый прочный меч в игре"), "the clicked entry is shown in detail");
        } finally {
            wiki.setEnabled(wasOn, false);
            mc.method_1507(null);
        }
    }

    @Test
    void itemWikiListScrollsToItsLastEntry() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.method_1507(new ItemWikiScreen());
        try {
            Host.tick(1);
            assertFalse(Frame.shows("Авто-Верстак"), "the last entry starts below the list");
            int cx = mc.field_1755.field_22789 / 2, cy = mc.field_1755.field_22790 / 2;
            Host.scroll(cx - 300, cy, -20);
            Host.tick(1);
            assertTrue(Frame.shows("Авто-Верстак (Crafter 1.21)"));
            Host.click(cx - 300, cy + 165, 0);
            Host.tick(1);
            assertTrue(Frame.shows("Революционный блок 1.21"), "the scrolled-in entry can be picked");
        } finally {
            mc.method_1507(null);
        }
    }

    @Test
    void itemWikiSourcesScrollInsideThePanel() {
        Host.join();
        class_310 mc = class_310.method_1551();
        mc.method_1507(new ItemWikiScreen());
        try {
            Host.tick(1);
            assertTrue(Frame.shows("Шаг 1: Неловкое зелье"));
            assertFalse(Frame.shows("Взрывное / Оседающее"), "the fourth source would cross the panel's bottom");
            int cx = mc.field_1755.field_22789 / 2, cy = mc.field_1755.field_22790 / 2;
            Host.scroll(cx + 100, cy + 100, -1);
            Host.tick(1);
            assertTrue(Frame.shows("Взрывное / Оседающее"));
            assertFalse(Frame.shows("Шаг 1: Неловкое зелье"));
        } finally {
            mc.method_1507(null);
        }
    }

    @Test
    void schematicTakenFromTheMenuIsDrawnAsGhostBlocks() {
        Host.join();
        class_310 mc = class_310.method_1551();
        SchematicManager schematics = SchematicManager.getInstance();
        Schematics module = Client.get().moduleManager().get(Schematics.class);
        boolean wasOn = module.isEnabled();
        module.setEnabled(true, false);
        try {
            Host.key(66);
            assertInstanceOf(SchematicsScreen.class, mc.field_1755, "the B that opened the menu does not close it");
            Host.tick(1);
            Host.key(66);
            assertNull(mc.field_1755, "B closes the menu once drawn");
            Host.key(66);
            Host.tick(1);
            int cx = mc.field_1755.field_22789 / 2, cy = mc.field_1755.field_22790 / 2;
            Host.click(cx - 300, cy - 140, 0);
            Host.click(cx - 70, cy + 170, 0);
            assertNull(mc.field_1755, "taking the blueprint closes the menu");
            SchematicManager.Blueprint cannon = schematics.getActiveBlueprint();
            assertNotNull(cannon);
            mc.method_1541().rendered.clear();
            Host.tick(1);
            assertEquals(cannon.blocks.size(), mc.method_1541().rendered.size());
            assertTrue(mc.method_1541().rendered.contains(class_2246.field_10540.method_9564()));
            assertTrue(Frame.vertices >= cannon.blocks.size() * 432, "each block's outline is drawn: " + Frame.vertices);
        } finally {
            schematics.clearActiveBlueprint();
            module.setEnabled(wasOn, false);
            mc.method_1507(null);
        }
    }

    @Test
    void rotatedHologramTurnsItsFacingBlocksToo() {
        Host.join();
        class_310 mc = class_310.method_1551();
        SchematicManager schematics = SchematicManager.getInstance();
        Schematics module = Client.get().moduleManager().get(Schematics.class);
        boolean wasOn = module.isEnabled();
        module.setEnabled(true, false);
        int rotation = schematics.getRotation();
        try {
            schematics.setActiveBlueprint(schematics.getBlueprints().get(4));
            while (schematics.getRotation() != 1) schematics.rotate();
            mc.method_1541().rendered.clear();
            Host.tick(1);
            class_2680 piston = mc.method_1541().rendered.stream().filter(state -> state.method_26204() == class_2246.field_10560).findFirst().orElseThrow();
            assertEquals(class_2350.field_11034, piston.method_11654(class_2665.field_10927), "north turned a quarter clockwise faces east");
        } finally {
            while (schematics.getRotation() != rotation) schematics.rotate();
            schematics.clearActiveBlueprint();
            module.setEnabled(wasOn, false);
        }
    }

    @Test
    void playedEmoteGivesItsAudioLineBack() throws Exception {
        DotaSoundManager sounds = DotaSoundManager.getInstance();
        int before;
        do {
            before = openLines();
            Thread.sleep(300);
        } while (openLines() < before); // an emote played just before is still ending
        sounds.playEmote(sounds.getById("stay_down"), 0.5f);
        for (int i = 0; i < 40 && openLines() == before; i++) Thread.sleep(50);
        for (int i = 0; i < 60 && openLines() > before; i++) Thread.sleep(100);
        assertEquals(before, openLines(), "the clip's line is closed once it has played");
    }

    private static int openLines() {
        return java.util.Arrays.stream(AudioSystem.getMixerInfo()).mapToInt(info -> AudioSystem.getMixer(info).getSourceLines().length).sum();
    }

    @Test
    void dotaWheelOpensWhileGIsHeldAndSendsThePickedEmoteToChat() {
        Host.join();
        class_310 mc = class_310.method_1551();
        DotaEmotes emotes = Client.get().moduleManager().get(DotaEmotes.class);
        BooleanSetting chatCopy = (BooleanSetting) emotes.getSettings().stream()
                .filter(setting -> setting.getName().equals("Дублировать в чат")).findFirst().orElseThrow();
        chatCopy.set(true);
        emotes.setEnabled(true, false);
        try {
            Host.hold(71, true);
            Host.tick(1);
            assertInstanceOf(DotaWheelScreen.class, mc.field_1755);
            int cx = mc.field_1755.field_22789 / 2, cy = mc.field_1755.field_22790 / 2;
            Host.click(cx + 46, cy + 19, 0);
            assertNull(mc.field_1755);
            assertEquals(java.util.List.of("💀 Это ГГ! Пишите /hub!"), mc.method_1562().chatSent);
        } finally {
            Host.hold(71, false);
            chatCopy.set(false);
            emotes.setEnabled(false, false);
            mc.method_1507(null);
        }
    }
}
