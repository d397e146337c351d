/*
 * Render outlines and names every shown element. If one is selected, it also draws an options
 * panel at the top centre and records each row's position and action in optionRows. A click checks
 * those rows first, then the elements; a miss clears the selection. Pressing on an element selects
 * it and starts a drag that keeps the grab offset, and release ends the drag. Option clicks write
 * to the element's HudConfig entry, and closing returns to the screen that opened the editor.
 */
package ru.peltaria.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import ru.peltaria.lang.Lang;
import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Moves the HUD elements by dragging them and edits the chosen one's HudConfig options. Works in
 * the draw context's own (GUI-scaled) space, the one the elements draw in. Being the open screen
 * switches the elements to their edit-mode placeholders.
 */
@Environment(EnvType.CLIENT)
public class HudEditScreen extends class_437 implements IMinecraft {

    /** The HudConfig toggles each element reads; all default on except Armor Status "vert". */
    private static final Map<String, List<String>> TOGGLES = Map.of(
            "Keystrokes", List.of("wasd", "cps", "space"),
            "Inventory HUD", List.of("dura", "count", "free"),
            "BossBar", List.of("health", "blur"),
            "Scoreboard", List.of("scores", "topLine", "blur", "outline"),
            "Armor Status", List.of("pct", "dura", "vert"),
            "Totem Counter", List.of("glow", "pulse"),
            "Hotbar", List.of("offhand", "cursor", "blur"));
    /**
     * Background style names by style index 0 to 3, with Lang choosing between the two arrays.
     */
    private static final String[] STYLES_RU = {"Стекло", "Тёмный", "Без фона", "Ванильный"};
    private static final String[] STYLES_EN = {"Glass", "Dark", "None", "Vanilla"};
    /**
     * Width of the options panel and height of one option row.
     */
    private static final float PANEL_W = 120f, ROW_H = 11f;

    /**
     * Reopened on close in place of the default close behaviour.
     */
    private final class_437 parent;
    /** Option rows of the last frame: the action index (0 style, 1 scale, 2 accent, 3+ toggles) by row. */
    private final List<float[]> optionRows = new ArrayList<>();
    /**
     * selected is the element whose panel shows. dragging is the element being moved; both are set
     * on press, and dragging is cleared on release.
     */
    private InterFace.Hud selected, dragging;
    /**
     * Offset from the element's top-left corner to the press point, so the element does not jump
     * to the cursor when a drag starts.
     */
    private float offsetX, offsetY;

    public HudEditScreen(class_437 parent) {
        super(class_2561.method_43470("HudEdit"));
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while editing.
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        InterFace inter = InterFace.getInstance();
        if (inter == null) return;
        // Without a world (or with the module off) no HUD pass draws the elements, so this does.
        if (mc.field_1687 == null || !inter.isEnabled()) inter.render(context, delta);
        for (InterFace.Hud hud : inter.huds) {
            // Hidden elements get no outline and cannot be selected by a click.
            if (!hud.shown().getValue()) continue;
            float x = hud.drag().position.x, y = hud.drag().position.y;
            int color = hud == selected ? ColorUtil.client() : ColorUtil.getColor(255, 0.35f);
            RenderUtil.Render2D.outline(x - 1, y - 1, hud.drag().size.x + 2, hud.drag().size.y + 2, 0.5f, color, 2f);
            Fonts.sf_regular.draw(hud.name(), x, y - 6f, 4.5f, color);
        }
        // The rows are rebuilt every frame so clicks match what was last drawn. They are cleared
        // before the null check so no stale rows remain once nothing is selected.
        optionRows.clear();
        if (selected == null) return;
        String key = selected.name();
        List<String> toggles = TOGGLES.getOrDefault(key, List.of());
        float x = field_22789 / 2f - PANEL_W / 2f, y = 4f;
        // Panel height is one header row, three fixed options and one row per toggle, plus 4.
        // Keystrokes gives 11 × 7 + 4 = 81.
        RenderUtil.Render2D.rect(x, y, PANEL_W, ROW_H * (4 + toggles.size()) + 4f, ColorUtil.getColor(14, 14, 18, 0.85f), 4f);
        Fonts.sf_bold.drawCentered(key, x + PANEL_W / 2f, y + 3f, 6f, ColorUtil.getColor(255));
        int style = HudConfig.getBgStyle(key);
        // style & 3 keeps the index inside the four style names.
        option(x, y += ROW_H, 0, Lang.pick("Фон: ", "Background: ") + Lang.pick(STYLES_RU[style & 3], STYLES_EN[style & 3]));
        option(x, y += ROW_H, 1, Lang.pick("Масштаб: ", "Scale: ") + String.format(java.util.Locale.ROOT, "%.1f", HudConfig.getScale(key)));
        // The accent is shown counting from 1, so colorMode 0 reads as 1.
        option(x, y += ROW_H, 2, Lang.pick("Акцент: ", "Accent: ") + (HudConfig.get(key).colorMode + 1));
        for (int i = 0; i < toggles.size(); i++) {
            // The default passed here must match the one apply uses when flipping, or the shown
            // value and the toggled value would differ.
            boolean on = HudConfig.getToggle(key, toggles.get(i), !toggles.get(i).equals("vert"));
            option(x, y += ROW_H, 3 + i, toggles.get(i) + ": " + Lang.pick(on ? "Вкл" : "Выкл", on ? "On" : "Off"));
        }
    }

    private void option(float x, float y, int action, String text) {
        // The action index is stored as a float beside the coordinates and cast back to int on
        // click.
        optionRows.add(new float[]{x, y, action});
        Fonts.sf_regular.draw(text, x + 5f, y + 2.5f, 5.5f, ColorUtil.getColor(220));
    }

    /** Left click steps an option forward, right click back (scale down). */
    private void apply(int action, int button) {
        String key = selected.name();
        HudConfig.ElementConfig config = HudConfig.get(key);
        // Right click (button 1) steps back; every other button steps forward.
        int dir = button == 1 ? -1 : 1;
        if (action == 0) {
            // floorMod wraps in both directions: style 0 stepped back gives 3, and style 3 stepped
            // forward gives 0.
            int style = Math.floorMod(HudConfig.getBgStyle(key) + dir, 4);
            HudConfig.setBgStyle(key, style);
            // The scoreboard's style follows the module's own setting, so that is what changes.
            if (key.equals("Scoreboard")) InterFace.getInstance().scoreboardBg.setValue(InterFace.getInstance().scoreboardBg.getModes().get(style));
            return;
        }
        // The scale moves by 0.1, is rounded to tenths so float error does not build up, and is
        // clamped to 0.6 to 1.5. For example, 1.0 stepped back gives 0.9, and 1.5 stepped forward
        // stays 1.5.
        if (action == 1) config.scale = MathUtil.clamp(Math.round((HudConfig.getScale(key) + dir * 0.1f) * 10f) / 10f, 0.6f, 1.5f);
        else if (action == 2) config.colorMode = Math.floorMod(config.colorMode + dir, 6);
        else {
            // Actions 3 and up index this element's TOGGLES list. Those rows exist only for
            // elements that have an entry, so the lookup finds one.
            String id = TOGGLES.get(key).get(action - 3);
            // Flips the effective value, default included, so a toggle that was never stored
            // starts from its default.
            config.setToggle(id, !config.getToggle(id, !id.equals("vert")));
        }
        HudConfig.save();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        float mx = (float) click.comp_4798(), my = (float) click.comp_4799();
        for (float[] row : optionRows) {
            // The option rows are checked before the elements, so the panel takes clicks over any
            // element under it.
            if (MathUtil.isHovered(mx, my, row[0], row[1], PANEL_W, ROW_H)) {
                apply((int) row[2], click.method_74245());
                return true;
            }
        }
        InterFace inter = InterFace.getInstance();
        for (InterFace.Hud hud : inter == null ? List.<InterFace.Hud>of() : inter.huds) {
            // The first listed element containing the point wins.
            if (hud.shown().getValue() && MathUtil.isHovered(mx, my, hud.drag().position.x, hud.drag().position.y, hud.drag().size.x, hud.drag().size.y)) {
                selected = dragging = hud;
                offsetX = mx - hud.drag().position.x;
                offsetY = my - hud.drag().position.y;
                return true;
            }
        }
        // Clicking empty space clears the selection, which hides the panel on the next frame.
        selected = null;
        return super.method_25402(click, doubled);
    }

    /** The element follows the mouse, kept on screen. */
    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        if (dragging == null) return super.method_25403(click, dx, dy);
        // The element is clamped to stay fully on screen. Math.max(0, …) pins an element wider or
        // taller than the screen to 0.
        float x = MathUtil.clamp((float) click.comp_4798() - offsetX, 0f, Math.max(0f, field_22789 - dragging.drag().size.x));
        float y = MathUtil.clamp((float) click.comp_4799() - offsetY, 0f, Math.max(0f, field_22790 - dragging.drag().size.y));
        dragging.drag().position.set(x, y);
        // Setting targetPosition as well as position makes the two agree when the drag ends.
        dragging.drag().targetPosition.set(x, y);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        dragging = null;
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        // Closing reopens the parent instead of clearing the screen.
        mc.method_1507(parent);
    }
}
