/*
 * Keeps named waypoints in a concurrent map keyed by lower-cased name, and persists manual ones as
 * a pretty-printed JSON array in a file picked once when the class loads. The single instance is
 * built eagerly and loads the file in its constructor. Adding or removing a manual waypoint
 * rewrites the whole file. Event waypoints stay in memory only and are dropped twenty-five minutes
 * after creation, whenever the map is read through getWaypoints or getAll.
 */
package ru.peltaria.manager.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class WaypointManager {

    // Основной файл: C:\halalclient\client1_21_11\waypoints.json
    // Если его нет, пробуем fallback в папке .minecraft (APPDATA/.minecraft/halal_configs)
    private static final Path FILE = resolveFilePath();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Must stay after FILE and GSON: static fields initialise in text order, and the constructor's
     * load reads FILE. Moving this line up would leave FILE null, and the instance would end up
     * silently empty.
     */
    private static final WaypointManager INSTANCE = new WaypointManager();

    /**
     * Tries, in order, an existing fixed primary file, then a folder under APPDATA, then a second
     * fixed folder, and finally falls back to the primary path. The two fallbacks create their
     * directories during class loading, and any failure there moves on to the next choice.
     */
    private static Path resolveFilePath() {
        Path primary = Path.of("C:/halalclient/client1_21_11/waypoints.json");
        // Если файл существует - используем его
        if (Files.exists(primary)) return primary;

        // Fallback: %APPDATA%\.minecraft\halal_configs\waypoints.json
        try {
            String appData = System.getenv("APPDATA");
            if (appData != null) {
                Path mcConfig = Path.of(appData, ".minecraft", "halal_configs");
                Files.createDirectories(mcConfig);
                return mcConfig.resolve("waypoints.json");
            }
        } catch (Throwable ignored) {}

        // Ещё один fallback: C:\.halalclient\configs\waypoints.json
        try {
            Path alt = Path.of("C:/.halalclient/configs");
            Files.createDirectories(alt);
            return alt.resolve("waypoints.json");
        } catch (Throwable ignored) {}

        // Последний шанс: основной путь
        return primary;
    }

    /**
     * Keys are lower-cased names, so names that differ only in case share one entry; values keep
     * their original spelling.
     */
    private final Map<String, Waypoint> waypoints = new ConcurrentHashMap<>();

    public static WaypointManager getInstance() {
        return INSTANCE;
    }

    public WaypointManager() {
        // Никогда не валим мод из-за waypoint-файла
        try {
            load();
        } catch (Throwable ignored) {
            // если что-то пошло не так - просто остаёмся с пустым списком
        }
    }

    public Map<String, Waypoint> getWaypoints() {
        long now = System.currentTimeMillis();
        // 1000 * 60 * 25 = 1,500,000 ms, which is 25 minutes. Event waypoints expire only when
        // this runs, and the map returned is the live one, not a copy.
        waypoints.values().removeIf(wp -> wp.isEvent() && (now - wp.getCreatedAt()) > 1000 * 60 * 25);
        return waypoints;
    }

    public Collection<Waypoint> getAll() {
        return getWaypoints().values();
    }

    public boolean addWaypoint(String name, class_243 pos) {
        // manual waypoints are saved to file
        return addWaypoint(new Waypoint(name, pos, getCurrentServer(), false, System.currentTimeMillis(), 0));
    }

    public boolean addEventWaypoint(String name, class_243 pos, int color) {
        return addWaypoint(new Waypoint(name, pos, getCurrentServer(), true, System.currentTimeMillis(), color));
    }

    public boolean addWaypoint(Waypoint wp) {
        // put returns the old value, so the result is true when a waypoint with the same name was
        // replaced. An event waypoint that replaces a manual one of the same name also drops it
        // from the file at the next save.
        boolean replaced = waypoints.put(wp.getName().toLowerCase(), wp) != null;
        if (!wp.isEvent()) save();
        return replaced;
    }

    public boolean removeWaypoint(String name) {
        // Lookup uses the lower-cased name, and the file is rewritten only when something was
        // removed.
        boolean removed = waypoints.remove(name.toLowerCase()) != null;
        if (removed) save();
        return removed;
    }

    public void clear() {
        // Event waypoints are cleared too, and the save then writes an empty array.
        waypoints.clear();
        save();
    }

    public String getCurrentServer() {
        class_310 mc = class_310.method_1551();
        // When there is no current method_1558() entry, the server name falls back to the literal
        // Singleplayer.
        if (mc != null && mc.method_1558() != null) {
            return mc.method_1558().field_3761;
        }
        return "Singleplayer";
    }

    public void save() {
        try {
            // Parent directories are created on each save, so a deleted folder is recreated.
            if (FILE.getParent() != null) {
                Files.createDirectories(FILE.getParent());
            }

            JsonArray array = new JsonArray();
            for (Waypoint wp : waypoints.values()) {
                if (wp.isEvent()) continue; // do not save temporary event waypoints
                JsonObject obj = new JsonObject();
                obj.addProperty("name", wp.getName());
                // Only name, coordinates and server are written; color, creation time and the
                // event flag are not, so color resets to 0 on reload.
                obj.addProperty("x", wp.getPos().field_1352);
                obj.addProperty("y", wp.getPos().field_1351);
                obj.addProperty("z", wp.getPos().field_1350);
                obj.addProperty("server", wp.getServer());
                array.add(obj);
            }

            // The file is overwritten in full each time, as UTF-8; any failure is only printed and
            // the in-memory map stays as it was.
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(FILE.toFile()), StandardCharsets.UTF_8)) {
                GSON.toJson(array, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load() {
        // With no file, the map keeps whatever it already holds.
        if (!Files.exists(FILE)) return;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(FILE.toFile()), StandardCharsets.UTF_8)) {
            // A root that is not an array throws here and is caught below before the map is
            // touched.
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            // The map is cleared only after the root parses as an array. A malformed entry is
            // skipped, so the entries after it are still read and kept by the next save.
            waypoints.clear();
            for (JsonElement el : array) {
                try {
                    JsonObject obj = el.getAsJsonObject();
                    // An entry missing its name or a coordinate gets null from get and throws,
                    // which skips only that entry.
                    String name = obj.get("name").getAsString();
                    class_243 pos = new class_243(obj.get("x").getAsDouble(), obj.get("y").getAsDouble(), obj.get("z").getAsDouble());
                    String server = obj.has("server") ? obj.get("server").getAsString() : "";
                    // Loaded waypoints are always manual, with creation time set to now and color
                    // 0. A missing server becomes an empty string, and a later entry with a
                    // duplicate name overwrites an earlier one.
                    waypoints.put(name.toLowerCase(), new Waypoint(name, pos, server, false, System.currentTimeMillis(), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
