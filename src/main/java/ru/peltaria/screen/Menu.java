/*
 * Each frame rebuilds the list of clickable rows while drawing. The rows cover the tab strip
 * (every category plus a final HUD tab), the modules of the chosen category and, when a module is
 * shown, its settings, each cut to its scrolled panel. Mouse handlers look up the first row under
 * the pointer and act on its kind. Slider and colour rows stay held until release. Keys go first
 * to a waiting bind, then to the focused text setting, and only then to Right Shift and the
 * default handling. The sizes come from EditorTheme, and mouse positions are divided by scaleFix
 * into the same layout space.
 */
package ru.peltaria.screen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.Client;
import ru.peltaria.lang.Lang;
import ru.peltaria.module.api.Category;
import ru.peltaria.module.api.Module;
import ru.peltaria.module.api.settings.Setting;
import ru.peltaria.module.api.settings.impl.BindSetting;
import ru.peltaria.module.api.settings.impl.BooleanSetting;
import ru.peltaria.module.api.settings.impl.ButtonSetting;
import ru.peltaria.module.api.settings.impl.ColorSetting;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.api.settings.impl.ModeSetting;
import ru.peltaria.module.api.settings.impl.SliderSetting;
import ru.peltaria.module.api.settings.impl.StringSetting;
import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.Render2D;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.Scissor;
import ru.peltaria.utils.render.font.Fonts;

import static ru.peltaria.screen.editor.EditorTheme.*;

/**
 * The click GUI: category tabs, the modules of the chosen category (left click toggles, right click
 * shows the settings) and the visible settings of the shown module. The game keeps running under it.
 */
@Environment(EnvType.CLIENT)
public class Menu extends class_437 implements IMinecraft {

    /**
     * TAB picks a category, HUD opens the HUD editor, MODULE toggles or shows a module,
     * MODULE_BIND waits for the shown module's key, and SETTING acts by setting type.
     */
    private enum Kind { TAB, HUD, MODULE, MODULE_BIND, SETTING }

    /** A clickable place of the last frame, already cut to its panel. */
    private record Row(float x, float y, float w, float h, Kind kind, Object target) {
        /**
         * target is the Category, Module or Setting that matches the kind, and null for HUD.
         */
        boolean contains(float mx, float my) {
            return MathUtil.isHovered(mx, my, x, y, w, h);
        }
    }

    /**
     * Static, so the chosen category survives closing and reopening the menu; it starts at the
     * first category.
     */
    private static Category category = Category.values()[0];
    /**
     * The module whose settings panel is drawn; null hides that panel. It is static like the
     * category.
     */
    private static Module shown;

    private final Animation alpha = new Animation();
    /**
     * Rebuilt during every render, so a click before the first frame matches nothing.
     */
    private final List<Row> rows = new ArrayList<>();
    private float scaleFix = 1f;
    private float moduleScroll, settingScroll;
    /**
     * Left edge of the settings panel in the last frame. It decides which panel the wheel scrolls
     * and is the origin of slider drags.
     */
    private float settingsX;
    /**
     * The slider or colour row under the mouse at press, kept until release.
     */
    private Row dragging;
    /** The bind waiting for a key or mouse button: a BindSetting or a Module. */
    private Object listening;
    /**
     * The text setting receiving typed characters, or null when no text setting has focus.
     */
    private StringSetting typing;
    /** The Right Shift press that opens the menu reaches it too; only a press after a frame closes it. */
    private boolean drawn;

    public Menu() {
        super(class_2561.method_43470("Menu"));
    }

    @Override
    protected void method_25426() {
        alpha.set(0);
        alpha.run(1, 0.35, Easings.QUAD_OUT);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        scaleFix = 2.0f / mc.method_22683().method_4495();
        int w = (int) (mc.method_22683().method_4486() / scaleFix);
        int h = (int) (mc.method_22683().method_4502() / scaleFix);
        alpha.update();
        float a = MathUtil.clamp(alpha.get(), 0f, 1f);
        rows.clear();
        // Set on the first frame, which lets a later Right Shift close the menu.
        drawn = true;

        Render2D.beginOverlay();
        // Two panels side by side with a gap between them.
        float totalW = PANEL_W * 2 + PANEL_PAD;
        float left = w / 2f - totalW / 2f, top = 8f + (1f - a) * 15f;
        Category[] categories = Category.values();
        // With n categories there are n + 1 tabs and n gaps, so the strip is exactly as wide as
        // the panels. With 4 categories, 5 tabs share what the 4 gaps leave.
        float tabW = (totalW - PANEL_PAD * categories.length) / (categories.length + 1);
        for (int i = 0; i <= categories.length; i++) {
            float x = left + i * (tabW + PANEL_PAD);
            boolean hud = i == categories.length;
            boolean active = !hud && categories[i] == category;
            RenderUtil.Render2D.rect(x, top, tabW, HEADER_H, active ? ColorUtil.replAlpha(ColorUtil.client(), a * 0.6f) : ColorUtil.getColor(18, 18, 22, a * 0.75f), 4f);
            Fonts.sf_regular.drawCentered(hud ? "HUD" : categories[i].name(), x + tabW / 2f, top + (HEADER_H - TEXT) / 2f, TEXT, ColorUtil.getColor(255, a));
            rows.add(new Row(x, top, tabW, HEADER_H, hud ? Kind.HUD : Kind.TAB, hud ? null : categories[i]));
        }

        // The panels reach down to 8 units above the bottom of the screen.
        float panelY = top + HEADER_H + PANEL_PAD, panelH = h - panelY - 8f;
        settingsX = left + PANEL_W + PANEL_PAD;
        drawModules(left, panelY, panelH, a);
        if (shown != null) drawSettings(settingsX, panelY, panelH, a);
        Render2D.endOverlay();
    }

    private void drawModules(float x, float y, float h, float a) {
        panel(x, y, h, Lang.pick("Модули", "Modules"), a);
        float cy = y + HEADER_H - moduleScroll;
        // The scissor clips drawing to the list area below the header; add clips the clickable
        // rows the same way.
        Scissor.enable(x, y + HEADER_H, PANEL_W, h - HEADER_H, 2);
        for (Module module : Client.get().moduleManager().values()) {
            if (module.getCategory() != category) continue;
            int color = module.isEnabled() ? ColorUtil.client() : ColorUtil.getColor(200);
            if (module == shown) RenderUtil.Render2D.rect(x + 3f, cy, PANEL_W - 6f, ROW_H, ColorUtil.getColor(40, 40, 48, a * 0.6f), 3f);
            Fonts.sf_regular.draw(module.getName(), x + PANEL_PAD, cy + (ROW_H - TEXT) / 2f, TEXT, ColorUtil.replAlpha(color, a));
            // "..." marks modules that have settings.
            if (!module.getSettings().isEmpty()) value("...", x + PANEL_W - PANEL_PAD, cy + ROW_H / 2f, a);
            add(x, cy, PANEL_W, ROW_H, y + HEADER_H, y + h, Kind.MODULE, module);
            cy += ROW_H + ROW_GAP;
        }
        Scissor.disable();
    }

    private void drawSettings(float x, float y, float h, float a) {
        panel(x, y, h, shown.getName(), a);
        float cy = y + HEADER_H - settingScroll, bottom = y + h, pad = PANEL_PAD, w = PANEL_W - pad * 2;
        Scissor.enable(x, y + HEADER_H, PANEL_W, h - HEADER_H, 2);
        label(Lang.pick("Клавиша", "Key"), x + pad, cy, a);
        // The key row comes before the settings and shows "..." while it waits for a key.
        value(listening == shown ? "..." : keyName(shown.getKey()), x + pad + w, cy + ROW_H / 2f, a);
        add(x, cy, PANEL_W, ROW_H, y + HEADER_H, bottom, Kind.MODULE_BIND, shown);
        cy += ROW_H + ROW_GAP;
        for (Setting setting : shown.getSettings()) {
            // DragSetting and invisible settings get no row and take no clicks.
            if (setting instanceof DragSetting || !setting.isVisible()) continue;
            // Sliders and colours get taller rows to fit their bar below the label.
            float rowH = setting instanceof SliderSetting ? SLIDER_H : setting instanceof ColorSetting ? PICKER_H : ROW_H;
            label(setting.getName(), x + pad, cy, a);
            if (setting instanceof BooleanSetting b) {
                RenderUtil.Render2D.rect(x + pad + w - 14f, cy + 3f, 14f, 7f, b.getValue() ? ColorUtil.replAlpha(ColorUtil.client(), a) : ColorUtil.getColor(60, a), 3.5f);
            } else if (setting instanceof SliderSetting s) {
                // Math.max(1e-6f, …) avoids a division by zero when min equals max.
                float pct = (s.getValue() - s.getMin()) / Math.max(1e-6f, s.getMax() - s.getMin());
                value(format(s.getValue()), x + pad + w, cy + ROW_H / 2f, a);
                RenderUtil.Render2D.rect(x + pad, cy + ROW_H + 1f, w, 3f, ColorUtil.getColor(60, a), 1.5f);
                RenderUtil.Render2D.rect(x + pad, cy + ROW_H + 1f, w * pct, 3f, ColorUtil.replAlpha(ColorUtil.client(), a), 1.5f);
            } else if (setting instanceof ModeSetting m) {
                value(m.getValue(), x + pad + w, cy + ROW_H / 2f, a);
            } else if (setting instanceof BindSetting b) {
                value(listening == b ? "..." : keyName(b.get()), x + pad + w, cy + ROW_H / 2f, a);
            } else if (setting instanceof StringSetting s) {
                value(s.getValue() + (typing == s ? "_" : ""), x + pad + w, cy + ROW_H / 2f, a);
            } else if (setting instanceof ColorSetting c) {
                RenderUtil.Render2D.rect(x + pad + w - 14f, cy + 3f, 14f, 7f, c.getValue(), 2f);
                // Twelve hue swatches across the width. drag maps the click position to hue over
                // the same width.
                for (int i = 0; i < 12; i++) {
                    RenderUtil.Render2D.rect(x + pad + w * i / 12f, cy + ROW_H + 2f, w / 12f, 8f, ColorUtil.replAlpha(Color.HSBtoRGB(i / 12f, 0.85f, 0.95f), a));
                }
            } else if (setting instanceof ButtonSetting) {
                value(">", x + pad + w, cy + ROW_H / 2f, a);
            }
            add(x, cy, PANEL_W, rowH, y + HEADER_H, bottom, Kind.SETTING, setting);
            cy += rowH + ROW_GAP;
        }
        Scissor.disable();
    }

    private void panel(float x, float y, float h, String title, float a) {
        RenderUtil.Render2D.rect(x, y, PANEL_W, h, ColorUtil.getColor(14, 14, 18, a * 0.85f), 5f);
        Fonts.sf_bold.drawCentered(title, x + PANEL_W / 2f, y + (HEADER_H - TEXT) / 2f, TEXT, ColorUtil.getColor(255, a));
    }

    private void label(String text, float x, float y, float a) {
        Fonts.sf_regular.draw(text, x, y + (ROW_H - TEXT) / 2f, TEXT, ColorUtil.getColor(230, a));
    }

    private void value(String text, float right, float centerY, float a) {
        Fonts.sf_regular.draw(text, right - Fonts.sf_regular.getWidth(text, VALUE_TEXT), centerY - VALUE_TEXT / 2f, VALUE_TEXT, ColorUtil.getColor(160, a));
    }

    /** Keeps only the part of a row inside its panel's list, so hidden rows take no clicks. */
    private void add(float x, float y, float w, float h, float top, float bottom, Kind kind, Object target) {
        // A row at y = 20 with h = 14 and a list top of 30 keeps y 30 to 34, so it is 4 tall. A
        // row wholly outside the list gives y2 ≤ y1 and is dropped.
        float y1 = Math.max(y, top), y2 = Math.min(y + h, bottom);
        if (y2 > y1) rows.add(new Row(x, y1, w, y2 - y1, kind, target));
    }

    private static String format(float v) {
        // Whole values print without decimals, so 15.0 gives "15"; others print with two, so 0.25
        // gives "0.25".
        return v == Math.rint(v) ? String.valueOf((int) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** -1 is no key, 0..7 mouse buttons, printable codes their character. */
    static String keyName(int key) {
        if (key < 0) return Lang.pick("Нет", "None");
        // Button 0 shows as M1.
        if (key < 8) return "M" + (key + 1);
        // Codes 33 to 96 print as their character, so 65 gives "A"; 32 and codes above 96, such as
        // 256, give "#" and the number.
        if (key > 32 && key < 97) return String.valueOf((char) key);
        return "#" + key;
    }

    private void drag(float mx) {
        // Position across the settings content width, clamped to 0 to 1.
        float pct = MathUtil.clamp((mx - settingsX - PANEL_PAD) / (PANEL_W - PANEL_PAD * 2), 0f, 1f);
        if (dragging.target() instanceof SliderSetting s) {
            s.setValue(s.getMin() + (s.getMax() - s.getMin()) * pct);
        } else if (dragging.target() instanceof ColorSetting c) {
            int rgb = Color.HSBtoRGB(Math.min(pct, 0.999f), 0.85f, 0.95f);
            // Keeps the colour's alpha and replaces only its RGB.
            c.setValue((c.getValue() & 0xFF000000) | (rgb & 0xFFFFFF));
        }
    }

    private void bind(int code) {
        if (listening instanceof BindSetting b) b.set(code);
        else if (listening instanceof Module m) m.setKey(code);
        // The wait ends after one bind whatever the code, and -1 unbinds.
        listening = null;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        float mx = (float) (click.comp_4798() / scaleFix), my = (float) (click.comp_4799() / scaleFix);
        int button = click.method_74245();
        if (listening != null) {
            // While a bind waits, any mouse button becomes the bind, using its button code.
            bind(button);
            return true;
        }
        // Every click that is not taken by a waiting bind drops text focus, so a click on the text
        // row itself sets focus again below.
        typing = null;
        for (Row row : rows) {
            if (!row.contains(mx, my)) continue;
            switch (row.kind()) {
                case TAB -> {
                    category = (Category) row.target();
                    moduleScroll = 0;
                }
                case HUD -> mc.method_1507(new HudEditScreen(this));
                case MODULE -> {
                    Module module = (Module) row.target();
                    // Left click toggles the module; any other button shows its settings, and only
                    // a newly shown module resets the settings scroll.
                    if (button == 0) module.toggle();
                    else if (shown != module) {
                        shown = module;
                        settingScroll = 0;
                    }
                }
                // The target is the shown module, so bind sets that module's key.
                case MODULE_BIND -> listening = row.target();
                case SETTING -> {
                    Object s = row.target();
                    if (s instanceof BooleanSetting b) b.set(!b.getValue());
                    else if (s instanceof ModeSetting m) m.next();
                    else if (s instanceof BindSetting) listening = s;
                    else if (s instanceof StringSetting str) typing = str;
                    else if (s instanceof ButtonSetting b) b.run();
                    else if (s instanceof SliderSetting || s instanceof ColorSetting) {
                        // A slider or colour jumps to the click position and then follows drags
                        // until release.
                        dragging = row;
                        drag(mx);
                    }
                }
            }
            // Only the first matching row acts; tabs are added first, then modules, then settings.
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (dragging == null) return super.method_25403(click, offsetX, offsetY);
        // Only the x position matters for a drag.
        drag((float) (click.comp_4798() / scaleFix));
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (dragging == null) return super.method_25406(click);
        dragging = null;
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // One wheel notch moves 16 units, and scrolling up lowers the offset.
        float step = (float) vertical * -16f;
        // The panel to scroll is chosen by the mouse x against the settings panel's left edge, and
        // neither offset goes below 0.
        if (mouseX / scaleFix >= settingsX) settingScroll = Math.max(0, settingScroll + step);
        else moduleScroll = Math.max(0, moduleScroll + step);
        return true;
    }

    /** Escape or Delete unbind a waiting bind; Right Shift closes the menu as it opened it. */
    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (listening != null) {
            // Any other key becomes the bind by its key code.
            bind(key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_DELETE ? -1 : key);
            return true;
        }
        if (typing != null) {
            String v = typing.getValue();
            // Backspace removes the last character; other keys are swallowed, and only Escape or
            // Enter end typing.
            if (key == GLFW.GLFW_KEY_BACKSPACE && !v.isEmpty()) typing.setValue(v.substring(0, v.length() - 1));
            if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) typing = null;
            return true;
        }
        if (key == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            // The press that opened the menu arrives before the first frame and is ignored, since
            // drawn is still false.
            if (drawn) method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Characters are added only while a text setting has focus and the input passes its own
        // check; otherwise the input is not handled here.
        if (typing == null || !input.method_74227()) return false;
        typing.setValue(typing.getValue() + input.method_74226());
        return true;
    }
}
