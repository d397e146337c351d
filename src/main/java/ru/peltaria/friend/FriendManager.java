/*
 * Keeps a client-side set of friend names that is stored on disk as a JSON array of strings. Every
 * entry point strips § formatting codes, trims and lower-cases a name, so lookups ignore case and
 * colors. init() loads the file and subscribes the instance, and each WorldLoadEvent it then
 * receives reloads the set from disk. add and remove save the whole set only when it changed,
 * while clear always saves; I/O errors are printed, not thrown.
 */
package ru.peltaria.friend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.Client;
import ru.peltaria.manager.event_impl.WorldLoadEvent;
import ru.peltaria.manager.events.orbit.EventHandler;

@Environment(EnvType.CLIENT)
public class FriendManager {

    /**
     * Resolved once when the class initializes, so the chosen path stays fixed for the rest of the
     * run.
     */
    private static final Path FILE = resolveFilePath();

    // Uses the existing client file if present, otherwise falls back to APPDATA, then to a fixed directory.
    private static Path resolveFilePath() {
        Path preferred = Path.of("C:/halalclient/client1_21_11/friends.json");
        if (Files.exists(preferred)) return preferred;

        try {
            String appData = System.getenv("APPDATA");
            if (appData != null) {
                Path base = Path.of(appData, ".minecraft", "halal_configs");
                // Creating the directory also tests that it is writable; if it throws, the next
                // fallback is tried.
                Files.createDirectories(base);
                return base.resolve("friends.json");
            }
        } catch (Throwable ignored) {
        }

        try {
            Path base = Path.of("C:/.halalclient/configs");
            Files.createDirectories(base);
            return base.resolve("friends.json");
        } catch (Throwable ignored) {
        }

        // If both fallbacks fail, the preferred path is returned even though it is absent, so
        // load() finds nothing and save() tries to create its parent directories.
        return preferred;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Matches § plus one code character in any case, so "§aSteve §r" cleans to "Steve".
     */
    private static final Pattern COLOR_PATTERN = Pattern.compile("(?i)§[0-9a-fk-or]");

    private final Set<String> friends = new HashSet<>();

    public void init() {
        load();
        Client.eventHandler().subscribe(this);
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        load();
    }

    public static String cleanName(String name) {
        if (name == null) return "";
        return COLOR_PATTERN.matcher(name).replaceAll("").trim();
    }

    public boolean add(String name) {
        if (name == null) return false;
        String clean = cleanName(name).toLowerCase();
        if (clean.isEmpty()) return false;

        // HashSet.add returns false for a name already present, so adding "STEVE" after "steve"
        // returns false and skips the write.
        boolean added = friends.add(clean);
        if (added) save();
        return added;
    }

    public boolean remove(String name) {
        if (name == null) return false;
        String clean = cleanName(name).toLowerCase();
        if (clean.isEmpty()) return false;

        boolean removed = friends.remove(clean);
        if (removed) save();
        return removed;
    }

    public void clear() {
        // Saves even when the set was already empty, which writes an empty array to the file.
        friends.clear();
        save();
    }

    public boolean isFriend(String name) {
        if (name == null) return false;
        String clean = cleanName(name).toLowerCase();
        if (clean.isEmpty()) return false;
        return friends.contains(clean);
    }

    public Set<String> getFriends() {
        // A read-only view of the live set, so it reflects later adds, removes and reloads.
        return Collections.unmodifiableSet(friends);
    }

    private void save() {
        JsonArray array = new JsonArray();
        friends.forEach(array::add);

        try {
            if (FILE.getParent() != null) {
                Files.createDirectories(FILE.getParent());
            }
            // FileOutputStream truncates the file, so the whole set is rewritten on every save.
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(FILE.toFile()), StandardCharsets.UTF_8)) {
                GSON.toJson(array, writer);
            }
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    private void load() {
        // A missing file leaves the names already in memory untouched.
        if (!Files.exists(FILE)) return;

        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(FILE.toFile()), StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            // Runs only after the content has parsed as an array, so a malformed file keeps the
            // previous names.
            friends.clear();
            array.forEach(el -> {
                // Stored entries get the same cleaning and lower-casing as add(), so hand-edited
                // files still match isFriend() lookups. An entry that is no name is skipped, so
                // the names after it still load and survive the next save.
                if (!el.isJsonPrimitive()) return;
                String clean = cleanName(el.getAsString()).toLowerCase();
                if (!clean.isEmpty()) friends.add(clean);
            });
        } catch (IOException | RuntimeException err) { // Gson reports bad or unreadable files unchecked
            err.printStackTrace();
        }
    }
}
