/*
 * Holds one client-wide colour theme (two ARGB colours, a gradient flag and a speed), computes the
 * current colour from it, and saves it as JSON under the user's home folder. The singleton is
 * built during class initialisation, and its constructor loads the file after the field defaults
 * are set, so saved values override the defaults. The editor methods read or write whichever
 * colour activeColorTab selects, and every edit through them switches active on.
 */
package ru.peltaria.manager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import ru.peltaria.utils.colors.ColorUtil;

@Environment(EnvType.CLIENT)
public class CustomThemeManager {

    // Объявлен до INSTANCE: конструктор вызывает load(), которому нужен путь к файлу
    private static final File FILE = new File(
            System.getProperty("user.home") + "/.halalclient/config",
            "custom_theme.json"
    );

    private static final CustomThemeManager INSTANCE = new CustomThemeManager();

    // Состояние
    public           boolean active    = false;       // применять кастомную тему?
    public           int     color1    = 0xFF60FFC6;  // основной цвет (ARGB)
    public           int     color2    = 0xFF8BA2FF;  // второй цвет градиента
    public           boolean gradient  = true;         // градиент или монохром
    public           float   speed     = 1.0f;         // скорость анимации градиента

    // UI editor state
    public boolean editorOpen     = false;
    public int     activeColorTab = 0; // 0=color1, 1=color2

    public static CustomThemeManager get() { return INSTANCE; }

    public CustomThemeManager() { load(); }

    // ---- Вычисление итогового цвета ----

    public int getClientColor() {
        if (!gradient) return color1;
        long t = System.currentTimeMillis();
        // The sine is mapped from -1..1 into 0..1 so the phase swings between the two colours; at
        // speed 1 a full cycle takes 2π/0.002 ≈ 3142 ms, and speed 2 halves that.
        float phase = (float)Math.sin(t * 0.002 * speed) * 0.5f + 0.5f;
        return ColorUtil.interpolateColor2(color1, color2, phase);
    }

    public int getClientColor(int tick) {
        if (!gradient) return color1;
        long t = System.currentTimeMillis();
        // Each tick step shifts the clock by 150 ms, so neighbouring indices sit at different
        // points of the same wave, 0.3 radians apart at speed 1.
        float phase = (float)Math.sin((t + tick * 150L) * 0.002 * speed) * 0.5f + 0.5f;
        return ColorUtil.interpolateColor2(color1, color2, phase);
    }

    // Активный цвет для редактора (зависит от вкладки)
    public int getActiveColor() {
        // Any tab value other than 0 selects color2.
        return activeColorTab == 0 ? color1 : color2;
    }

    public void setActiveColor(int c) {
        if (activeColorTab == 0) color1 = c;
        else color2 = c;
        active = true;
    }

    // Hue активного цвета
    public float getActiveHue() {
        int c = getActiveColor();
        // Alpha is dropped before the conversion, and hsb[0] is the hue in 0..1.
        float[] hsb = Color.RGBtoHSB((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF, null);
        return hsb[0];
    }

    public void setActiveHue(float h) {
        // Saturation and brightness are fixed at 0.85 and 0.95, so a hue change discards the
        // colour's previous ones; HSBtoRGB sets the alpha byte to 0xFF.
        int rgb = Color.HSBtoRGB(h, 0.85f, 0.95f);
        setActiveColor(rgb);
    }

    // ---- Сохранение / загрузка ----

    public void save() {
        try {
            // Only the five theme fields are written, not the editor state, and any exception is
            // swallowed, so a failed save is silent.
            if (!FILE.getParentFile().exists()) FILE.getParentFile().mkdirs();
            JsonObject o = new JsonObject();
            o.addProperty("active",   active);
            o.addProperty("color1",   color1);
            o.addProperty("color2",   color2);
            o.addProperty("gradient", gradient);
            o.addProperty("speed",    speed);
            try (FileWriter fw = new FileWriter(FILE)) {
                fw.write(o.toString());
            }
        } catch (Exception ignored) {}
    }

    public void load() {
        try {
            // A missing file keeps current values, keys absent from the JSON leave their fields
            // alone, and an exception part-way keeps the fields already assigned. Colours with the
            // top bit set are stored as negative ints and read back unchanged.
            if (!FILE.exists()) return;
            try (FileReader r = new FileReader(FILE)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                if (o.has("active"))   active   = o.get("active").getAsBoolean();
                if (o.has("color1"))   color1   = o.get("color1").getAsInt();
                if (o.has("color2"))   color2   = o.get("color2").getAsInt();
                if (o.has("gradient")) gradient = o.get("gradient").getAsBoolean();
                if (o.has("speed"))    speed    = o.get("speed").getAsFloat();
            }
        } catch (Exception ignored) {}
    }
}
