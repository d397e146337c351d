package ru.peltaria.utilmods;

import static org.junit.jupiter.api.Assertions.*;

import host.GameExtension;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.host.Frame;
import net.minecraft.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.manager.schematic.SchematicManager;
import ru.peltaria.manager.schematic.SchematicsScreen;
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
