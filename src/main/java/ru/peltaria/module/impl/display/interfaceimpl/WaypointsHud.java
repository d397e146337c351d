/*
 * Lists up to six saved waypoints, nearest first, in a panel with a header and one row per
 * waypoint showing its name and distance. Each frame it reads every waypoint from WaypointManager
 * and fades the panel in or out depending on whether any exist. It measures every row to widen the
 * panel, then draws the background, the header and the rows, and finally stores the panel size in
 * the DragSetting. While the HUD edit screen is open, the fade is skipped and an empty list shows
 * a single sample row so the panel can be placed.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.manager.waypoint.Waypoint;
import ru.peltaria.manager.waypoint.WaypointManager;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.screen.HudEditScreen;
import ru.peltaria.utils.animation.satoshi.Animation;
import ru.peltaria.utils.animation.satoshi.Direction;
import ru.peltaria.utils.animation.satoshi.EaseInOutQuad;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class WaypointsHud implements Element {
    /**
     * A 300 ms eased fade; its output drives every alpha below.
     */
    private final Animation anim = new EaseInOutQuad(300, 1.0);

    @Override
    public void onRender(DragSetting setting, InterFace inter) {
        // Editing mode forces full opacity and the sample row.
        boolean editing = mc.field_1755 instanceof HudEditScreen;

        float scale = HudConfig.getScale("Waypoints");
        int bgStyle = HudConfig.getBgStyle("Waypoints");
        int accentColor = HudConfig.getAccentColor("Waypoints");
        float f = InterFace.getInstance().sizeHud.getValue() * scale;
        float sx = setting.position.x;
        float sy = setting.position.y;

        float width = 85.0f * f;
        float headerH = 16.0f * f;
        float rowH = 13.0f * f;
        float round = 5.0f * f;

        Collection<Waypoint> all = WaypointManager.getInstance().getAll();
        boolean shouldRender = !all.isEmpty() || editing;
        // When there is nothing to show, the animation runs backwards; once it reaches 0, only a
        // header-sized box is recorded so the drag handle keeps a size, and nothing is drawn.
        anim.setDirection(shouldRender ? Direction.FORWARDS : Direction.BACKWARDS);
        float alpha = editing ? 1.0f : anim.getOutput();
        if (!shouldRender && alpha == 0.0f) {
            setting.size.set(width, headerH);
            return;
        }

        Font font = Fonts.sf_regular;
        Font icon = Fonts.halalclient_2;
        float maxNameW = width;
        List<Waypoint> list = new ArrayList<>(all);
        // Sorts by distance from the player's position; with no player, the collection's own order
        // is kept.
        if (mc.field_1724 != null) {
            class_243 pos = mc.field_1724.method_73189();
            list.sort(Comparator.comparingDouble(w -> w.getPos().method_1022(pos)));
        }
        int count = Math.min(list.size(), 6);
        // Sizing pass: each row needs name width + distance width + 24*f of padding, and the panel
        // never gets narrower than 85*f.
        for (int i = 0; i < count; ++i) {
            var wp = list.get(i);
            float dist = mc.field_1724 != null ? (float) mc.field_1724.method_73189().method_1022(wp.getPos()) : 0.0f;
            // Distances of 1000 or more show in thousands with one decimal, so 1534 gives "1.5"
            // plus its suffix; smaller values are truncated, so 999.7 gives "999" plus its suffix.
            String distStr = dist >= 1000.0f ? String.format(Locale.US, "%.1f\u043a\u043c", dist / 1000.0f) : (int) dist + "\u043c";
            maxNameW = Math.max(maxNameW, font.getWidth(wp.getName(), 6.5f * f) + font.getWidth(distStr, 6.0f * f) + 24.0f * f);
        }
        // The sample row is measured the same way, so edit mode sizes the panel for it.
        if (count == 0 && editing) {
            maxNameW = Math.max(maxNameW, font.getWidth("\u0411\u0430\u0437\u0430", 6.5f * f) + font.getWidth("120\u043c", 6.0f * f) + 24.0f * f);
        }
        width = maxNameW;
        // Header plus one row per entry plus 3*f of bottom padding, with the sample row counting
        // as one; for example, with f = 1 and three waypoints, 16 + 39 + 3 = 58, and with no rows
        // the height is 16.
        float height = headerH + (((count == 0 && editing) ? 1 : count) > 0 ? ((count == 0 && editing) ? 1 : count) * rowH + 3.0f * f : 0.0f);

        if (bgStyle == 0) {
            RenderUtil.Render2D.glow(sx, sy, width, height, ColorUtil.replAlpha(ColorUtil.getColor(0), alpha * 0.1f), round, 12.0f, 1.0f);
            RenderUtil.Blur.blur(sx, sy, width, height, alpha, round, ColorUtil.replAlpha(ColorUtil.background(), alpha * InterFace.getInstance().alphaHUD.getValue().floatValue()));
            Draw.outline(sx, sy, width, height, 0.8f * f, ColorUtil.replAlpha(accentColor, 0.35f * alpha), round);
        } else if (bgStyle == 1) {
            Draw.rect(sx, sy, width, height, ColorUtil.replAlpha(0x14141E, alpha * 0.85f), round);
            Draw.outline(sx, sy, width, height, 0.6f * f, 0x33FFFFFF, round);
        } else if (editing) {
            Draw.outline(sx, sy, width, height, 0.5f * f, 0x22FFFFFF, round);
        }

        icon.draw("E", sx + 5.0f * f, sy + 5.5f * f, 5.0f * f, ColorUtil.replAlpha(accentColor, alpha));
        font.draw("Waypoints", sx + 13.0f * f, sy + 3.4f * f, 7.0f * f, ColorUtil.multAlpha(ColorUtil.getColor(240), alpha));

        float curY = sy + headerH;
        if (count != 0) {
            for (int i = 0; i < count; ++i) {
                var wp = list.get(i);
                // Uses the same distance formatting as the sizing pass; changing one without the
                // other can make text overflow the panel.
                float dist = mc.field_1724 != null ? (float) mc.field_1724.method_73189().method_1022(wp.getPos()) : 0.0f;
                String distStr = dist >= 1000.0f ? String.format(Locale.US, "%.1f\u043a\u043c", dist / 1000.0f) : (int) dist + "\u043c";
                // Event waypoints get a reddish name colour.
                int nameCol = wp.isEvent() ? ColorUtil.getColor(255, 120, 120, alpha) : ColorUtil.getColor(235, alpha);
                font.draw(wp.getName(), sx + 6.0f * f, curY, 6.5f * f, nameCol);
                // The distance is right-aligned 6*f inside the right edge of the widened panel.
                font.draw(distStr, sx + width - font.getWidth(distStr, 6.0f * f) - 6.0f * f, curY + 0.5f * f, 6.0f * f, ColorUtil.getColor(170, alpha * 0.9f));
                curY += rowH;
            }
        } else if (editing) {
            font.draw("\u0411\u0430\u0437\u0430", sx + 6.0f * f, curY, 6.5f * f, ColorUtil.getColor(235, alpha));
            font.draw("120\u043c", sx + width - font.getWidth("120\u043c", 6.0f * f) - 6.0f * f, curY + 0.5f * f, 6.0f * f, ColorUtil.getColor(170, alpha * 0.9f));
        }

        setting.size.set(width, height);
    }
}
