/*
 * Keeps per-element HUD settings (background style, accent colour mode, scale and named toggles)
 * in a map keyed by element name and mirrors that map to one pretty-printed JSON file. The path is
 * resolved and the file loaded during static initialisation, so every static method sees saved
 * values from its first call. get creates a default entry for unknown keys, and setBgStyle and
 * setToggle rewrite the whole file after each change. getBgStyle also reads background settings
 * from the InterFace module, which can override the stored style.
 */
package ru.peltaria.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.module.impl.display.InterFace;

@Environment(EnvType.CLIENT)
public class HudConfig {

    /**
     * Mutable settings for one element; toggles is a plain HashMap, unlike the concurrent outer
     * map.
     */
    public static class ElementConfig {
        public int bgStyle = 0;
        /**
         * Set by setBgStyle or loaded from the file; once true, getBgStyle prefers bgStyle over
         * the module's global background setting.
         */
        public boolean hasExplicitBg = false;
        public int colorMode = 0;
        public float scale = 1.0f;
        public final Map<String, Boolean> toggles = new HashMap<>();

        public boolean getToggle(String id, boolean defaultVal) {
            return toggles.getOrDefault(id, defaultVal);
        }

        public void setToggle(String id, boolean val) {
            toggles.put(id, val);
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, ElementConfig> configs = new ConcurrentHashMap<>();

    /**
     * Tries a folder under APPDATA's .minecraft directory, then a fixed folder on the C: drive,
     * then a bare file name in the working directory; the first two create their folder and fall
     * through on any failure, the first also when APPDATA is unset.
     */
    private static Path resolveConfigPath() {
        try {
            String appData = System.getenv("APPDATA");
            if (appData != null) {
                Path p = Path.of(appData, ".minecraft", "halal_configs");
                Files.createDirectories(p);
                return p.resolve("hud_customization.json");
            }
        } catch (Throwable ignored) {}
        try {
            Path alt = Path.of("C:/.halalclient/configs");
            Files.createDirectories(alt);
            return alt.resolve("hud_customization.json");
        } catch (Throwable ignored) {}
        return Path.of("hud_customization.json");
    }

    /**
     * Declared above the static block so it is resolved before load runs; otherwise load would see
     * null and, with the exception swallowed, load nothing.
     */
    private static final Path CONFIG_PATH = resolveConfigPath();

    static {
        load();
    }

    public static ElementConfig get(String key) {
        // A null key maps to "Default", and any unknown key gets a fresh entry that stays in the
        // map and is written on the next save.
        if (key == null) key = "Default";
        return configs.computeIfAbsent(key, k -> new ElementConfig());
    }

    public static int getBgStyle(String key) {
        try {
            InterFace mod = InterFace.getInstance();
            // Precedence: for "Scoreboard" (any case) the module's scoreboard setting wins when it
            // holds one of four known labels, mapped to 0–3; then an explicit per-element style;
            // then the global setting, where an unknown label gives 0. For example, a key with no
            // explicit style and global "Прозрачный" returns 3.
            if (key != null && key.equalsIgnoreCase("Scoreboard") && mod != null && mod.scoreboardBg != null) {
                String v = mod.scoreboardBg.getValue();
                if ("Стекло (Блюр)".equals(v)) return 0;
                if ("Тёмный".equals(v)) return 1;
                if ("Без фона".equals(v)) return 2;
                if ("Ванильный".equals(v)) return 3;
            }

            // ConcurrentHashMap.get throws on a null key, so a null key lands in the catch and
            // ends with the "Default" entry's bgStyle.
            ElementConfig ec = configs.get(key);
            if (ec != null && ec.hasExplicitBg) return ec.bgStyle;

            if (mod != null && mod.hudBackground != null) {
                String global = mod.hudBackground.getValue();
                if ("Тёмный".equals(global)) return 1;
                if ("Без фона (FPS)".equals(global)) return 2;
                if ("Прозрачный".equals(global)) return 3;
                return 0;
            }
        } catch (Throwable ignored) {}
        // Reached when the module or its hudBackground setting is absent, or after any exception
        // above.
        return get(key).bgStyle;
    }

    public static void setBgStyle(String key, int style) {
        ElementConfig ec = get(key);
        ec.bgStyle = style;
        // Every call writes the whole file at once.
        ec.hasExplicitBg = true;
        save();
    }

    public static float getScale(String key) {
        float s = get(key).scale;
        // Clamps only the returned value and leaves the stored scale as is, so 2.0 reads as 1.5
        // and 0.3 as 0.6.
        if (s < 0.6f) s = 0.6f;
        if (s > 1.5f) s = 1.5f;
        return s;
    }

    public static int getAccentColor(String key) {
        int mode = get(key).colorMode;
        // Six fixed ARGB colours for modes 0–5; any other mode falls back to the mode 0 colour.
        return switch (mode) {
            case 0 -> 0xFFA855F7;
            case 1 -> 0xFFFFFFFF;
            case 2 -> 0xFFC084FC;
            case 3 -> 0xFFEF4444;
            case 4 -> 0xFF06B6D4;
            case 5 -> 0xFF22C55E;
            default -> 0xFFA855F7;
        };
    }

    public static boolean getToggle(String key, String id, boolean defaultVal) {
        return get(key).getToggle(id, defaultVal);
    }

    public static void setToggle(String key, String id, boolean val) {
        get(key).setToggle(id, val);
        save();
    }

    /**
     * Rebuilds the full JSON tree from the map and replaces the file; no directory is created
     * here, and errors are dropped silently.
     */
    public static synchronized void save() {
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<String, ElementConfig> entry : configs.entrySet()) {
                JsonObject ecObj = new JsonObject();
                ElementConfig ec = entry.getValue();
                ecObj.addProperty("bgStyle", ec.bgStyle);
                ecObj.addProperty("hasExplicitBg", ec.hasExplicitBg);
                ecObj.addProperty("colorMode", ec.colorMode);
                ecObj.addProperty("scale", ec.scale);

                JsonObject togObj = new JsonObject();
                for (Map.Entry<String, Boolean> t : ec.toggles.entrySet()) {
                    togObj.addProperty(t.getKey(), t.getValue());
                }
                ecObj.add("toggles", togObj);

                root.add(entry.getKey(), ecObj);
            }
            Files.writeString(CONFIG_PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Throwable ignored) {}
    }

    /**
     * Merges rather than resets: each key in the file replaces its entry wholesale, keys only in
     * memory survive, and missing fields keep ElementConfig defaults. A non-object entry or wrong
     * type stops the loop, so earlier keys stay loaded and later ones do not.
     */
    public static synchronized void load() {
        try {
            if (!Files.exists(CONFIG_PATH)) return;
            String raw = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(raw).getAsJsonObject();
            for (String key : root.keySet()) {
                JsonObject ecObj = root.getAsJsonObject(key);
                ElementConfig ec = new ElementConfig();
                if (ecObj.has("bgStyle")) ec.bgStyle = ecObj.get("bgStyle").getAsInt();
                if (ecObj.has("hasExplicitBg")) ec.hasExplicitBg = ecObj.get("hasExplicitBg").getAsBoolean();
                if (ecObj.has("colorMode")) ec.colorMode = ecObj.get("colorMode").getAsInt();
                if (ecObj.has("scale")) ec.scale = ecObj.get("scale").getAsFloat();

                if (ecObj.has("toggles")) {
                    JsonObject togObj = ecObj.getAsJsonObject("toggles");
                    for (String t : togObj.keySet()) {
                        ec.toggles.put(t, togObj.get(t).getAsBoolean());
                    }
                }
                configs.put(key, ec);
            }
        } catch (Throwable ignored) {}
    }
}
