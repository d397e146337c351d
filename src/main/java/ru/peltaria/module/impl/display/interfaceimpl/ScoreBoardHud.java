/*
 * Draws a scoreboard panel as a HUD element, sized and placed through a DragSetting. The panel is
 * built from the world's scoreboard, or from fixed sample entries when the HUD editor is open and
 * there is nothing to show. Each frame it collects the rows into EntryData, reads the look from
 * HudConfig under the "Scoreboard" key, and measures every row to get the panel size. It then
 * stores that size in the setting and draws the background, title, divider and rows. Text goes
 * through the supplied draw context when there is one, and through the client's own fonts when
 * there is not.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.class_9022;
import net.minecraft.class_9025;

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
public class ScoreBoardHud implements Element {

    /**
     * With no context, every title and row falls through to the Fonts-based branches below.
     */
    @Override
    public void onRender(DragSetting setting, InterFace m) {
        onRender(setting, m, null);
    }

    public void onRender(DragSetting setting, InterFace m, class_332 context) {
        boolean isEditScreen = mc.field_1755 instanceof HudEditScreen;
        // In the HUD editor the panel still renders without a world, so it can be positioned.
        if (mc.field_1687 == null && !isEditScreen) return;

        class_269 scoreboard = null;
        class_266 objective = null;
        if (mc.field_1687 != null) {
            scoreboard = mc.field_1687.method_8428();
            if (scoreboard != null) {
                if (mc.field_1724 != null) {
                    // A display slot derived from the player's team is tried first. The sidebar
                    // slot is used only when that yields no objective.
                    class_268 team = scoreboard.method_1164(mc.field_1724.method_5820());
                    if (team != null) {
                        class_8646 key = class_8646.method_52622(team.method_1202());
                        if (key != null) {
                            objective = scoreboard.method_1189(key);
                        }
                    }
                }
                if (objective == null) {
                    objective = scoreboard.method_1189(class_8646.field_45157); // SIDEBAR
                }
            }
        }

        // Outside the editor, having no objective means nothing is drawn and the stored size is
        // left unchanged.
        if (objective == null && !isEditScreen) return;

        class_2561 titleComp = null;
        String titleText = null;
        List<EntryData> entries = new ArrayList<>();

        if (objective != null && scoreboard != null) {
            Collection<class_9011> scores = scoreboard.method_1184(objective);
            // An empty or null score collection hides the panel, except in the editor, where a
            // panel with only a title is drawn.
            if ((scores == null || scores.isEmpty()) && !isEditScreen) return;

            titleComp = objective.method_1114();
            titleText = titleComp.getString();

            if (scores != null) {
                List<class_9011> list = new ArrayList<>(scores);
                // Entries for which method_55385 returns true are dropped before sorting, so they
                // never count toward the 15-row cap.
                list.removeIf(s -> s.method_55385());
                // Rows are sorted by comp_2128, highest first, and cut to the first 15. For
                // example, values 3, 10 and 7 are drawn as 10, 7, 3.
                list.sort(Comparator.comparingInt(class_9011::comp_2128).reversed());
                if (list.size() > 15) list = list.subList(0, 15);

                // The number format is looked up once per frame and reused for every row.
                class_9022 readNumberFormat = objective.method_55380(class_9025.field_47567);

                for (class_9011 score : list) {
                    class_268 team = scoreboard.method_1164(score.comp_2127());
                    String name = score.method_55387();
                    class_2561 lineComp = class_268.method_1142(team, name);
                    String lineText = lineComp.getString();
                    // Rows whose text is blank are skipped, so the drawn row count can be lower
                    // than the score count.
                    if (lineText == null || lineText.trim().isEmpty()) continue;

                    class_2561 scoreComp = null;
                    String scoreText = null;
                    // Any failure in formatting is swallowed. Missing or empty formatted text
                    // falls back to the raw integer score.
                    try {
                        scoreComp = score.method_55386(readNumberFormat);
                        if (scoreComp != null) scoreText = scoreComp.getString();
                    } catch (Throwable ignored) {
                    }
                    if (scoreText == null || scoreText.isEmpty()) {
                        scoreText = String.valueOf(score.comp_2128());
                        scoreComp = class_2561.method_43470(scoreText);
                    }
                    // Each entry keeps both the styled components and their plain strings, for the
                    // two drawing paths below.
                    entries.add(new EntryData(lineComp, scoreComp, lineText, scoreText));
                }
            }
        } else {
            // Mock entries for HUD Editor
            titleText = "✦ SampleClient ✦";
            // These seven sample rows are used only when no objective or scoreboard was found,
            // which can happen here only in the editor. The section-sign codes color the styled
            // text, while the raw strings carry no codes for the Fonts path.
            titleComp = class_2561.method_43470(titleText);
            String playerName = mc.field_1724 != null ? mc.field_1724.method_5477().getString() : "Player123";
            entries.add(new EntryData(class_2561.method_43470("§fИгрок: §a" + playerName), class_2561.method_43470("15"), "Игрок: " + playerName, "15"));
            entries.add(new EntryData(class_2561.method_43470("§fСервер: §6ReallyWorld"), class_2561.method_43470("14"), "Сервер: ReallyWorld", "14"));
            entries.add(new EntryData(class_2561.method_43470("§fБаланс: §a$25,400"), class_2561.method_43470("13"), "Баланс: $25,400", "13"));
            entries.add(new EntryData(class_2561.method_43470("§fКлан: §dSampleSquad"), class_2561.method_43470("12"), "Клан: SampleSquad", "12"));
            entries.add(new EntryData(class_2561.method_43470("§fУбийств: §b42"), class_2561.method_43470("11"), "Убийств: 42", "11"));
            entries.add(new EntryData(class_2561.method_43470("§fСмертей: §c3"), class_2561.method_43470("10"), "Смертей: 3", "10"));
            entries.add(new EntryData(class_2561.method_43470("§7sampleclient.example"), class_2561.method_43470("1"), "sampleclient.example", "1"));
        }

        if (entries.isEmpty() && !isEditScreen) return;

        // ─── Settings ──────────────────────────────────────────────────────
        int bgStyle    = HudConfig.getBgStyle("Scoreboard");
        int accentRgb  = HudConfig.getAccentColor("Scoreboard");
        float scale    = HudConfig.getScale("Scoreboard");
        boolean showScores = HudConfig.getToggle("Scoreboard", "scores", true);
        boolean showTopLine = HudConfig.getToggle("Scoreboard", "topLine", true);
        boolean blurEnabled = HudConfig.getToggle("Scoreboard", "blur", true);
        boolean outlineEnabled = HudConfig.getToggle("Scoreboard", "outline", true);

        // All dimensions scale by the module size times the per-element scale. For example, 1.0 ×
        // 1.5 gives scaleFactor 1.5, so pad is 9, lineH is 15 and titleH is 24.
        float scaleFactor = m.sizeHud.getValue() * scale;
        float pad = 6f * scaleFactor;
        float lineH = 10f * scaleFactor;
        float titleH = 16f * scaleFactor;

        float width = 60f * scaleFactor;
        // The width starts from the measured title width, or 60 units when there is no game font
        // or title.
        if (mc.field_1772 != null && titleComp != null) width = mc.field_1772.method_27525(titleComp) * scaleFactor;

        for (EntryData e : entries) {
            float lw = 50f * scaleFactor;
            // Each row's width is its text width plus, when scores are shown, the score width and
            // an 8-unit gap. For example, a text width of 40 and a score width of 10 at
            // scaleFactor 1 give 58. The widest row or title wins.
            if (mc.field_1772 != null && e.lineComp != null) lw = mc.field_1772.method_27525(e.lineComp) * scaleFactor;
            
            float sw = 0f;
            if (showScores && e.scoreComp != null) {
                sw = 12f * scaleFactor;
                if (mc.field_1772 != null) sw = mc.field_1772.method_27525(e.scoreComp) * scaleFactor;
                lw += sw + 8f * scaleFactor;
            }
            if (lw > width) width = lw;
        }
        
        // Padding goes on both sides plus a 4-unit margin. Height is the title band plus one lineH
        // per row plus 4. For example, seven rows at scaleFactor 1 give 16 + 70 + 4 = 90.
        width = width + pad * 2f + 4f * scaleFactor;
        float height = titleH + entries.size() * lineH + 4f * scaleFactor;

        float x = setting.position.x;
        float y = setting.position.y;

        // The measured size is written back into the drag setting every frame, so it follows row
        // count and text changes.
        setting.size.set(width, height);

        float alphaMul = m.alphaHUD.getValue();
        float radius   = 5f * scaleFactor;

        // Style 0 adds optional blur and an accent outline. Its fill alpha never drops below 0.4,
        // even when the HUD alpha is lower.
        if (bgStyle == 0) {
            if (blurEnabled) RenderUtil.Blur.blur(x, y, width, height, 1f, radius, ColorUtil.replAlpha(0x101018, alphaMul));
            Draw.rect(x, y, width, height, ColorUtil.replAlpha(0x12121D, Math.max(0.4f, alphaMul * 0.95f)), radius);
            if (outlineEnabled) Draw.outline(x, y, width, height, 0.8f * scaleFactor, ColorUtil.replAlpha(accentRgb, 0.35f), radius);
            if (showTopLine) Draw.rect(x + 2f * scaleFactor, y, width - 4f * scaleFactor, 1.5f * scaleFactor, accentRgb, 1f * scaleFactor);
        } else if (bgStyle == 1) {
            Draw.rect(x, y, width, height, ColorUtil.replAlpha(0x14141E, Math.max(0.55f, alphaMul)), radius);
            if (outlineEnabled) Draw.outline(x, y, width, height, 0.7f * scaleFactor, ColorUtil.replAlpha(accentRgb, 0.4f), radius);
            if (showTopLine) Draw.rect(x + 2f * scaleFactor, y, width - 4f * scaleFactor, 1.2f * scaleFactor, accentRgb, 1f * scaleFactor);
        } else if (bgStyle == 3) {
            // Style 3 is a fixed translucent black box with a smaller corner radius. Any other
            // value, including 2, draws no background, only a faint outline in the editor.
            Draw.rect(x, y, width, height, 0x60000000, 2f * scaleFactor);
        } else {
            if (isEditScreen) Draw.outline(x, y, width, height, 0.5f * scaleFactor, 0x33ffffff, radius);
        }

        // Title line & text
        float titleShift = (width - (mc.field_1772 != null && titleComp != null ? mc.field_1772.method_27525(titleComp) * scaleFactor : 40f)) / 2f;
        if (context != null && mc.field_1772 != null && titleComp != null) {
            context.method_51448().pushMatrix();
            // Positions are cast to int so text lands on whole pixels. Scaling after the translate
            // keeps the text origin at the panel point.
            context.method_51448().translate((int) (x + titleShift), (int) (y + 4f * scaleFactor)).scale(scaleFactor);
            context.method_51439(mc.field_1772, titleComp, 0, 0, accentRgb, true);
            context.method_51448().popMatrix();
        } else {
            // Without a draw context the plain title string is drawn with the bundled bold font,
            // so any styling in the component is lost.
            Fonts.sf_bold.draw(titleText, x + titleShift, y + 4f * scaleFactor, 6.5f * scaleFactor, accentRgb);
        }

        // The divider under the title is skipped for style 2 only.
        if (bgStyle != 2) {
            Draw.rect(x + 4f * scaleFactor, y + 14.5f * scaleFactor, width - 8f * scaleFactor, 0.6f * scaleFactor, ColorUtil.replAlpha(0xFFFFFF, 0.12f));
        }

        // Rows begin 18 units below the top and step down by lineH each.
        float drawY = y + 18f * scaleFactor;
        for (EntryData e : entries) {
            if (context != null && mc.field_1772 != null && e.lineComp != null) {
                context.method_51448().pushMatrix();
                context.method_51448().translate((int) (x + pad), (int) drawY).scale(scaleFactor);
                // Row text is drawn in white (-1) with a shadow. Any colors come from the
                // component's own styling.
                context.method_51439(mc.field_1772, e.lineComp, 0, 0, -1, true);
                context.method_51448().popMatrix();
                if (showScores && e.scoreComp != null) {
                    float sw = mc.field_1772.method_27525(e.scoreComp) * scaleFactor;
                    context.method_51448().pushMatrix();
                    // Scores are right-aligned, ending one pad from the right edge, and drawn in a
                    // fixed red.
                    context.method_51448().translate((int) (x + width - pad - sw), (int) drawY).scale(scaleFactor);
                    context.method_51439(mc.field_1772, e.scoreComp, 0, 0, 0xFFFF5555, true);
                    context.method_51448().popMatrix();
                }
            } else {
                // The fallback path draws the raw strings with the bundled regular font and
                // measures the score with that same font for right alignment.
                Font font = Fonts.sf_regular;
                font.draw(e.rawText, x + pad, drawY, 6f * scaleFactor, -1);
                if (showScores && e.rawScore != null && !e.rawScore.isEmpty()) {
                    float sw = font.getWidth(e.rawScore, 6f * scaleFactor);
                    font.draw(e.rawScore, x + width - pad - sw, drawY, 6f * scaleFactor, 0xFFFF5555);
                }
            }
            drawY += lineH;
        }
    }

    /**
     * Holds one row's styled and plain forms. Plain forms are used only when no draw context or
     * game font is available.
     */
    private static class EntryData {
        final class_2561 lineComp;
        final class_2561 scoreComp;
        final String rawText;
        final String rawScore;
        EntryData(class_2561 lineComp, class_2561 scoreComp, String rawText, String rawScore) {
            this.lineComp = lineComp;
            this.scoreComp = scoreComp;
            this.rawText = rawText;
            this.rawScore = rawScore;
        }
    }
}
