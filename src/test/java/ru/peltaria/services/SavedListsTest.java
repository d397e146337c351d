/*
 * Checks that persisted client lists and settings return after a reload: the custom theme,
 * friends, waypoints and per-element HUD settings. A reload is a freshly built manager or a
 * HudConfig.load call reading what the live objects wrote. Tests that corrupt a file read its
 * content first and write it back in finally, and tests that change live state restore it.
 */
package ru.peltaria.services;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import host.GameExtension;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import ru.peltaria.Client;
import ru.peltaria.friend.FriendManager;
import ru.peltaria.manager.CustomThemeManager;
import ru.peltaria.manager.HudConfig;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.waypoint.Waypoint;
import ru.peltaria.manager.waypoint.WaypointManager;
import ru.peltaria.theme.ThemeColor;

@ExtendWith(GameExtension.class)
class SavedListsTest {

    @Test
    void customThemeSurvivesAReloadAndColoursTheHud() {
        CustomThemeManager theme = CustomThemeManager.get();
        // The original theme values are kept so finally can put them back and save again.
        boolean active = theme.active, gradient = theme.gradient;
        int color = theme.color1;
        try {
            theme.active = true;
            theme.gradient = false;
            theme.color1 = 0xFF112233;
            theme.save();
            // A new manager reads the saved file; with the custom theme active and no gradient,
            // the HUD colour equals color1.
            CustomThemeManager loaded = new CustomThemeManager();
            assertTrue(loaded.active);
            assertEquals(0xFF112233, loaded.color1);
            assertEquals(0xFF112233, ThemeColor.getHudColor());
        } finally {
            theme.active = active;
            theme.gradient = gradient;
            theme.color1 = color;
            theme.save();
        }
    }

    @Test
    void friendsSurviveAReloadFromTheirFile() {
        FriendManager friends = Client.get().friendManager();
        // Added with a colour code, mixed case and a trailing space, yet found as STEVE and
        // removed as steve, so matching ignores all three.
        friends.add("§aSteve ");
        try {
            FriendManager fresh = new FriendManager();
            // The fresh manager's list is filled by onWorldLoad, so the event is raised by hand.
            fresh.onWorldLoad(new WorldLoadEvent());
            assertTrue(fresh.isFriend("STEVE"));
        } finally {
            friends.remove("steve");
        }
    }

    @Test
    void brokenFriendsFileLeavesAFreshListEmpty() throws Exception {
        Path file = Path.of("C:/.halalclient/configs/friends.json");
        String saved = Files.exists(file) ? Files.readString(file) : "[]";
        // Truncated JSON: loading must not throw and must leave the fresh list empty.
        Files.writeString(file, "[\"alex\"");
        try {
            FriendManager fresh = new FriendManager();
            assertDoesNotThrow(() -> fresh.onWorldLoad(new WorldLoadEvent()));
            assertTrue(fresh.getFriends().isEmpty());
        } finally {
            Files.writeString(file, saved);
        }
    }

    @Test
    void friendsAfterABrokenEntryStillLoad() throws Exception {
        Path file = Path.of("C:/.halalclient/configs/friends.json");
        String saved = Files.exists(file) ? Files.readString(file) : "[]";
        // The first entry is an object instead of a name string; it is skipped and the string
        // after it still loads.
        Files.writeString(file, "[{\"name\":\"alex\"},\"steve\"]");
        try {
            FriendManager fresh = new FriendManager();
            fresh.onWorldLoad(new WorldLoadEvent());
            assertTrue(fresh.isFriend("steve"));
        } finally {
            Files.writeString(file, saved);
        }
    }

    @Test
    void waypointsAfterABrokenEntryStillLoad() throws Exception {
        Path file = Path.of("C:/.halalclient/configs/waypoints.json");
        String saved = Files.exists(file) ? Files.readString(file) : "[]";
        // The first waypoint lacks coordinates; the one after it is kept and looked up by its
        // lower-cased name.
        Files.writeString(file, "[{\"name\":\"Mine\"},{\"name\":\"Base\",\"x\":1,\"y\":64,\"z\":-2}]");
        try {
            assertTrue(new WaypointManager().getWaypoints().containsKey("base"), "the entry after the broken one is kept");
        } finally {
            Files.writeString(file, saved);
        }
    }

    @Test
    void manualWaypointsSurviveAReloadEventOnesDoNot() {
        WaypointManager waypoints = WaypointManager.getInstance();
        waypoints.addWaypoint("Base", new class_243(1, 64, -2));
        // An event waypoint is not read back from the file, so a manager built from it has the
        // manual waypoint but not this one.
        waypoints.addEventWaypoint("Drop", new class_243(5, 70, 5), 0xFFFF0000);
        try {
            Map<String, Waypoint> loaded = new WaypointManager().getWaypoints();
            assertEquals(-2, loaded.get("base").getPos().field_1350);
            assertEquals("Base", loaded.get("base").getName());
            assertFalse(loaded.containsKey("drop"));
        } finally {
            waypoints.removeWaypoint("Base");
            waypoints.removeWaypoint("Drop");
        }
    }

    @Test
    void hudSettingsSurviveAReloadFromTheirFile() {
        HudConfig.setBgStyle("Services Test", 2);
        HudConfig.setToggle("Services Test", "glow", false);
        // Clearing the in-memory values before load proves the results come from the file.
        HudConfig.get("Services Test").bgStyle = 0;
        HudConfig.get("Services Test").toggles.clear();
        HudConfig.load();
        assertEquals(2, HudConfig.getBgStyle("Services Test"), "a chosen style wins over the global background");
        assertFalse(HudConfig.getToggle("Services Test", "glow", true));
    }
}
