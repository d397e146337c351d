/*
 * Draws a draggable stack of boss health bars. It reads the live bars through a reflectively
 * opened map field on the object returned by method_1740. Each frame, every bar's name and
 * progress are copied into a small value, with progress clamped to 0..1. When there are none, a
 * sample bar is used in the HUD edit screen; otherwise nothing is drawn. Each entry gets a styled
 * background, a gradient fill proportional to its progress and a centred label.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_337;
import net.minecraft.class_345;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.screen.HudEditScreen;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class BossBarHud implements Element {

    /**
     * The field is resolved once, when the class loads. If the lookup throws, it stays null and
     * live bars are never read.
     */
    private static Field bossBarsField = null;
    
    static {
        try {
            bossBarsField = class_337.class.getDeclaredField("field_2060");
            bossBarsField.setAccessible(true);
        } catch (Throwable ignored) {
        }
    }

    private static class BarData {
        final String name; 
        final float percent;
        
        BarData(String name, float percent) { 
            this.name = name; 
            this.percent = percent; 
        }
    }

    @Override
    public void onRender(DragSetting dragSetting, InterFace inter) {
        // mc is not declared here, so it must come from Element.
        boolean editMode = mc.field_1755 instanceof HudEditScreen;

        List<BarData> bars = new ArrayList<>();
        
        if (mc.field_1705 != null && bossBarsField != null) {
            try {
                // Only the map's values are used, and their iteration order sets the drawing order
                // from top to bottom. Any failure while reading is swallowed, which leaves the
                // list empty.
                Map<?, class_345> bossBars = (Map<?, class_345>) bossBarsField.get(mc.field_1705.method_1740());
                if (bossBars != null && !bossBars.isEmpty()) {
                    for (class_345 bar : bossBars.values()) {
                        // Progress is clamped so that values outside 0..1 cannot overflow the bar
                        // width or the percentage text.
                        bars.add(new BarData(bar.method_5414().getString(), Math.max(0f, Math.min(1f, bar.method_5412()))));
                    }
                }
            } catch (Throwable ignored) {}
        }

        // Outside edit mode the early return happens before the size update, so the drag box keeps
        // its last size while no bars exist.
        if (bars.isEmpty()) {
            if (editMode) {
                bars.add(new BarData("\u2726 Ender Dragon", 0.75f));
            } else {
                return;
            }
        }

        // Настройки из конфига
        int bgStyle = HudConfig.getBgStyle("BossBar");
        int accent = HudConfig.getAccentColor("BossBar");
        float globalScale = HudConfig.getScale("BossBar");

        boolean showHp = HudConfig.getToggle("BossBar", "health", true);
        boolean blur = HudConfig.getToggle("BossBar", "blur", true);

        float s = inter.sizeHud.getValue() * globalScale;
        float w = 185f * s;
        float h = 15f * s;
        float gap = 4f * s;
        float r = 4f * s;
        Font font = Fonts.sf_medium;

        float px = dragSetting.position.x;
        float py = dragSetting.position.y;

        // Обновляем размер для драга
        float totalH = bars.size() * (h + gap);
        // Each row takes h + gap, including a trailing gap after the last bar. At s = 1, two bars
        // give 2 × 19 = 38.
        dragSetting.size.set(w, totalH);

        float curY = py;
        float alpha = inter.alphaHUD.getValue();

        for (BarData bd : bars) {
            float pct = bd.percent;
            // The percentage truncates toward zero, so a progress of 0.756 reads as 75%.
            String label = showHp ? bd.name + " (" + (int)(pct * 100) + "%)" : bd.name;

            // Фон
            if (bgStyle == 0) {
                // Style 0 blurs only when the blur toggle is on. The fill alpha is at least 0.4
                // whatever the HUD alpha setting is.
                if (blur) {
                    RenderUtil.Blur.blur(px, curY, w, h, 1f, r, ColorUtil.replAlpha(0x0E0E16, 0.7f));
                }
                Draw.rect(px, curY, w, h, ColorUtil.replAlpha(0x141420, Math.max(0.4f, alpha * 0.85f)), r);
                Draw.outline(px, curY, w, h, 0.8f * s, ColorUtil.replAlpha(accent, 0.4f), r);
                
            } else if (bgStyle == 1) {
                Draw.rect(px, curY, w, h, ColorUtil.replAlpha(0x141414, Math.max(0.5f, alpha)), r);
                Draw.outline(px, curY, w, h, 0.6f * s, 0x33FFFFFF, r);
            } else {
                if (editMode) {
                    Draw.outline(px, curY, w, h, 0.5f * s, 0x22FFFFFF, r);
                }
            }

            // Полоса здоровья босса (градиент от красного к акценту, длина по %)
            float barInnerW = (w - 4f * s) * pct;
            // The fill spans up to w − 4·s, scaled by progress; at s = 1 and 0.75 it is 181 × 0.75
            // = 135.75. Widths of 1 or less are skipped, which at s = 1 means progress below about
            // 0.55%.
            if (barInnerW > 1f) {
                int hpStart = ColorUtil.getColor(255, 65, 85);   // красный
                int hpEnd = accent;                             // акцент
                Draw.gradientRect(px + 2f * s, curY + h - 4.5f * s, barInnerW, 2.5f * s,
                        new int[]{hpStart, hpEnd, hpEnd, hpStart}, 1f * s);
            }

            // Название босса
            float textW = font.getWidth(label, 6f * s);
            // The label is centred horizontally using its measured width at the 6·s font size.
            font.draw(label, px + (w - textW) / 2f, curY + 2.5f * s, 6f * s, 0xFFFFFFFF);

            // curY advances by the same h + gap used to compute totalH, so the drawn stack matches
            // the drag size.
            curY += h + gap;
        }
    }
}
