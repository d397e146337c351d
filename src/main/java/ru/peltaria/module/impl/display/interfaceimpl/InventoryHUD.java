/*
 * Draws a panel showing slots 9 to 35 of the local player's inventory as a 3-by-9 grid, with a
 * header label and an optional free-slot count. Each frame it reads this element's options from
 * HudConfig under the "Inventory HUD" key and multiplies the global sizeHud by the element's own
 * scale. It writes the panel size into the DragSetting and then draws at that setting's current
 * position. Drawing goes in order: background, header, free count, then each cell with its icon,
 * durability bar and stack count.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.manager.event_impl.EventDisplay;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.ItemRender;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class InventoryHUD implements Element {

    @Override
    public void onRender(DragSetting dragSetting, InterFace interFace) {
        // Passes a null event, so items are drawn through ItemRender.drawItemCentered rather than
        // with a draw context.
        onRender(dragSetting, interFace, null);
    }

    public void onRender(DragSetting dragSetting, InterFace interFace, EventDisplay display) {
        class_310 mc = class_310.method_1551();
        // With no player there is no inventory to read, so nothing is drawn and the drag size is
        // not updated.
        if (mc.field_1724 == null) return;

        float hudScale = HudConfig.getScale("Inventory HUD");
        int bgStyle = HudConfig.getBgStyle("Inventory HUD");
        int accentColor = HudConfig.getAccentColor("Inventory HUD");
        boolean showDurability = HudConfig.getToggle("Inventory HUD", "dura", true);
        boolean showCount = HudConfig.getToggle("Inventory HUD", "count", true);
        boolean showFree = HudConfig.getToggle("Inventory HUD", "free", true);

        float scale = InterFace.getInstance().sizeHud.getValue() * hudScale;
        float cellSize = 20 * scale;
        float cellGap = 2 * scale;
        float gridX = 5 * scale;
        float headerH = 11 * scale;
        float gridY = 5 * scale;

        // At scale 1 the nine cells span 9*20 + 8*2 = 196, plus the 5 left inset ends at 201,
        // leaving a 5 right margin in 206.
        float contentW = 206 * scale;
        float labelH = headerH;
        // At scale 1 this gives 11 + 64 + 5 = 80: the header, then three 20-high rows with two
        // 2-high gaps, then a bottom margin.
        float contentH = labelH + 64 * scale + gridY;

        // The size is set before the position is read, so dragging and hit testing always use the
        // current scaled bounds.
        dragSetting.size.set(contentW, contentH);
        final float x = dragSetting.position.x;
        final float y = dragSetting.position.y;
        // Alpha ranges from 0.65 when alphaHUD is 0 up to 1 when it is 1. For example, 0.5 gives
        // 0.825, which becomes 210 out of 255.
        float windowAlpha = 0.65f + interFace.alphaHUD.getValue().floatValue() * 0.35f;
        int baseColor = ColorUtil.replAlpha(0xFF13151A, (int)(windowAlpha * 255));

        // Style 0 uses blur and a glass outline, style 1 uses an accent outline, and any other
        // value falls back to a faint translucent box.
        if(bgStyle == 0) {
            Draw.glow(x, y, contentW, contentH, ColorUtil.getColor(0, 0.12f), 7 * scale, 10 * scale, 1);
            Draw.blur(x, y, contentW, contentH, 1f, 7 * scale, baseColor);
            Draw.rect(x, y, contentW, contentH, baseColor, 7 * scale);
            Draw.glassOutline(x, y, contentW, contentH, 1 * scale, 7 * scale, 0.35f, 0.15f);
        } else if(bgStyle == 1) {
            Draw.glow(x, y, contentW, contentH, ColorUtil.getColor(0, 0.2f), 7 * scale, 10 * scale, 1);
            Draw.rect(x, y, contentW, contentH, ColorUtil.getColor(20, 20, 26, 240), 7 * scale);
            Draw.outline(x, y, contentW, contentH, 1 * scale, accentColor, 7 * scale);
        } else {
            Draw.rect(x, y, contentW, contentH, ColorUtil.getColor(15, 15, 20, 100), 7 * scale);
            Draw.outline(x, y, contentW, contentH, 0.8f * scale, 0x33FFFFFF, 7 * scale);
        }

        float labelSize = 5.5f * scale;
        Fonts.sf_medium.draw("Инвентарь", x + 6 * scale, y + 3.2f * scale, labelSize, accentColor);

        if(showFree) {
            int freeSlots = 0;
            // main inventory slots, hotbar excluded
            for (int i = 9; i < 36; i++) {
                // A slot counts as free when its stack is null or method_7960 returns true, which
                // is the same test the grid uses to skip a cell.
                class_1799 stack = mc.field_1724.method_31548().method_5438(i);
                if (stack == null || stack.method_7960()) freeSlots++;
            }
            String freeText = freeSlots + " своб.";
            float freeSize = 5.0f * scale;
            float freeWidth = Fonts.sf_regular.getWidth(freeText, freeSize);
            Fonts.sf_regular.draw(freeText, x + contentW - freeWidth - 6 * scale, y + 3.5f * scale, freeSize, ColorUtil.getColor(150, 150, 160));
        }

        float gridStartX = x + gridX;
        float gridStartY = y + labelH;
        float iconSize = 0.95f * scale;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                float cx = gridStartX + col * (cellSize + cellGap);
                float cy = gridStartY + row * (cellSize + cellGap);
                Draw.rect(cx, cy, cellSize, cellSize, 0xFF191C24, 3.5f * scale);
                Draw.outline(cx, cy, cellSize, cellSize, 0.6f * scale, 0x1EFFFFFF, 3.5f * scale);
                // Cell backgrounds are drawn before the empty check so that empty slots still
                // show. The index maps row 0, col 0 to slot 9 and row 2, col 8 to slot 35.
                class_1799 stack = mc.field_1724.method_31548().method_5438(9 + row * 9 + col);
                if (stack == null || stack.method_7960()) continue;

                // The event's draw context is used when one is available. Otherwise the call falls
                // back to the context-free renderer.
                if (display != null && display.getDrawContext() != null) {
                    ItemRender.drawItemCenteredWithContext(display.getDrawContext(), stack, cx + cellSize/2f, cy + cellSize/2f - 0.5f * scale, iconSize, 1f);
                } else {
                    ItemRender.drawItemCentered(stack, cx + cellSize/2f, cy + cellSize/2f - 0.5f * scale, iconSize, 1f);
                }

                if (showDurability && stack.method_7963()) {
                    int durMax = stack.method_7936();
                    // The value is the remaining fraction of durability, clamped to 0 to 1. For
                    // example, a maximum of 100 with method_7919 at 25 gives 0.75.
                    float durPercent = Math.max(0f, Math.min(1f, (float)(durMax - stack.method_7919()) / durMax));
                    int durColor = ColorUtil.interpolateColor(0xFFFF3333, 0xFF00E676, durPercent);
                    float barW = cellSize - 4 * scale;
                    float barH = 1.6f * scale;
                    float barY = cy + cellSize - 2.8f * scale;
                    Draw.rect(cx + 2 * scale, barY, barW, barH, 0xFF0A0C0E, 0.8f * scale);
                    // The dark track fills the whole bar width, and the coloured fill drawn over
                    // it is scaled by the durability fraction.
                    Draw.rect(cx + 2 * scale, barY, barW * durPercent, barH, durColor, 0.8f * scale);
                }

                // A count is drawn only above 1, right-aligned 2*scale inside the cell's right
                // edge.
                if (showCount && stack.method_7947() > 1) {
                    String count = String.valueOf(stack.method_7947());
                    float countSize = 4.8f * scale;
                    float countWidth = Fonts.sf_bold.getWidth(count, countSize);
                    Fonts.sf_bold.draw(count, cx + cellSize - countWidth - 2 * scale, cy + cellSize - 6.0f * scale, countSize, 0xFFFFFFFF);
                }
            }
        }
    }
}
