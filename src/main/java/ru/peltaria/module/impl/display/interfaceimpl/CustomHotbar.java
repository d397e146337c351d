/*
 * Replaces the hotbar with a nine-slot bar that is re-centred at the bottom of the screen on every
 * frame. It overwrites the DragSetting's position, target and size with that placement. It then
 * draws the chosen background style, a selection highlight that eases toward the selected slot,
 * and the slot items. When the off-hand holds an item, a separate one-slot panel is drawn to the
 * left. Without a player but in the HUD edit screen, slots show the numbers 1 to 9 instead of
 * items. Only the overload taking a class_332 does any drawing.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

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
public class CustomHotbar implements Element {

    /**
     * This is per-instance animation state kept across frames. Its starting value of -1 marks it
     * as unset, so the first frame snaps it to the target instead of sliding in from the left.
     */
    private float animSlotX = -1;

    @Override
    public void onRender(DragSetting dragSetting, InterFace inter) {
        // Не используется: рендер идёт через перегрузку с class_332
    }

    /**
     * Полный рендер хотбара; позиция всегда по центру снизу экрана.
     */
    public void onRender(DragSetting dragSetting, InterFace inter, class_332 ctx) {
        // Item drawing needs the context, so a missing one skips the whole frame.
        if (ctx == null) return;

        class_310 client = class_310.method_1551();
        boolean editMode = client.field_1755 instanceof HudEditScreen;
        // Edit mode may render without a player, using the numbered placeholder slots.
        if (client.field_1724 == null && !editMode) return;

        // Настройки из конфига
        float globalScale = HudConfig.getScale("Hotbar");
        int bgStyle = HudConfig.getBgStyle("Hotbar");
        int accent = HudConfig.getAccentColor("Hotbar");
        boolean showOffhand = HudConfig.getToggle("Hotbar", "offhand", true);
        boolean showCursor = HudConfig.getToggle("Hotbar", "cursor", true);
        boolean blur = HudConfig.getToggle("Hotbar", "blur", true);

        float s = inter.sizeHud.getValue() * globalScale;
        float slotSize = 20f * s;
        float pad = 2f * s;
        // Nine slots plus padding on both sides. At s = 1 this gives 184 × 24.
        float hotbarW = 9 * slotSize + pad * 2;
        float hotbarH = slotSize + pad * 2;

        float screenW = ctx.method_51421();
        float screenH = ctx.method_51443();

        // For example, on a 480 × 270 screen at s = 1, the bar is placed at (148, 243), 3 pixels
        // above the bottom edge.
        float defaultX = (screenW - hotbarW) / 2f;
        float defaultY = screenH - hotbarH - 3f * s;

        // Position and target are overwritten on every frame, so any drag is undone and the bar
        // stays centred. The size is still set so the edit screen shows the correct box.
        dragSetting.position.set(defaultX, defaultY);
        dragSetting.targetPosition.set(defaultX, defaultY);
        dragSetting.size.set(hotbarW, hotbarH);

        float px = defaultX;
        float py = defaultY;
        float radius = 5f * s;
        float alpha = inter.alphaHUD.getValue();

        // Фон хотбара
        if (bgStyle == 0) {
            if (blur) {
                RenderUtil.Blur.blur(px, py, hotbarW, hotbarH, 1f, radius, ColorUtil.replAlpha(0x101018, 0.75f));
            }
            Draw.rect(px, py, hotbarW, hotbarH, ColorUtil.replAlpha(0x13131E, Math.max(0.4f, alpha)), radius);
            Draw.outline(px, py, hotbarW, hotbarH, 0.8f * s, ColorUtil.replAlpha(accent, 0.4f), radius);
            
        } else if (bgStyle == 1) {
            Draw.rect(px, py, hotbarW, hotbarH, ColorUtil.replAlpha(0x14141E, Math.max(0.5f, alpha)), radius);
            Draw.outline(px, py, hotbarW, hotbarH, 0.6f * s, 0x33FFFFFF, radius);
        } else {
            if (editMode) {
                Draw.outline(px, py, hotbarW, hotbarH, 0.6f * s, 0x33FFFFFF, radius);
            }
        }

        // Анимированный курсор выбора
        int selectedSlot = client.field_1724 != null ? client.field_1724.method_31548().method_67532() : 0;
        // Without a player the highlight sits on the first slot.
        float targetX = px + pad + selectedSlot * slotSize;
        if (animSlotX < 0) animSlotX = targetX;
        // Each frame closes 35% of the remaining distance. A move of 100 pixels goes 35 pixels on
        // the first frame, then 22.75 on the next, so the speed depends on frame rate.
        animSlotX += (targetX - animSlotX) * 0.35f;

        if (showCursor) {
            Draw.rect(animSlotX, py + pad, slotSize, slotSize, ColorUtil.replAlpha(accent, 0.3f), radius - 1f);
            Draw.outline(animSlotX, py + pad, slotSize, slotSize, 1f * s, accent, radius - 1f);
        }

        // Предметы в хотбаре
        if (client.field_1724 != null) {
            for (int i = 0; i < 9; i++) {
                float slotX = px + pad + i * slotSize;
                float slotY = py + pad;
                class_1799 stack = client.field_1724.method_31548().method_5438(i);
                if (!stack.method_7960()) {
                    // Items are drawn 2·s inside the slot and cast to int, because these context
                    // calls take integer coordinates. The second call draws over the item at the
                    // same point.
                    ctx.method_51427(stack, (int)(slotX + 2f * s), (int)(slotY + 2f * s));
                    ctx.method_51431(client.field_1772, stack, (int)(slotX + 2f * s), (int)(slotY + 2f * s));
                }
            }

            // Второй хэнд
            if (showOffhand) {
                class_1799 offhand = client.field_1724.method_6079();
                if (!offhand.method_7960()) {
                    // The panel is slotSize + 2·pad wide and starts slotSize + 6·s left of the
                    // bar, so it ends 2·s before the bar. At s = 1 it spans px − 26 to px − 2.
                    float offhandX = px - slotSize - 6f * s;
                    if (bgStyle == 0) {
                        if (blur) {
                            RenderUtil.Blur.blur(offhandX, py, slotSize + pad * 2, hotbarH, 1f, radius, ColorUtil.replAlpha(0x101018, 0.75f));
                        }
                        Draw.rect(offhandX, py, slotSize + pad * 2, hotbarH, ColorUtil.replAlpha(0x13131E, Math.max(0.4f, alpha)), radius);
                        Draw.outline(offhandX, py, slotSize + pad * 2, hotbarH, 0.8f * s, ColorUtil.replAlpha(accent, 0.4f), radius);
                    } else if (bgStyle == 1) {
                        Draw.rect(offhandX, py, slotSize + pad * 2, hotbarH, ColorUtil.replAlpha(0x14141E, Math.max(0.5f, alpha)), radius);
                        Draw.outline(offhandX, py, slotSize + pad * 2, hotbarH, 0.6f * s, 0x33FFFFFF, radius);
                    }
                    // Styles other than 0 and 1 draw the off-hand item with no panel behind it.
                    ctx.method_51427(offhand, (int)(offhandX + pad + 2f * s), (int)(py + pad + 2f * s));
                    ctx.method_51431(client.field_1772, offhand, (int)(offhandX + pad + 2f * s), (int)(py + pad + 2f * s));
                }
            }
        } else {
            // Edit mode: drawn dummy slots (numbers)
            Font font = Fonts.sf_medium;
            // The numbers are vertically centred within each slot using the 6·s text height.
            for (int i = 0; i < 9; i++) {
                float slotX = px + pad + i * slotSize;
                float slotY = py + pad;
                font.drawCentered(String.valueOf(i + 1), slotX + slotSize / 2f, slotY + (slotSize - 6f * s) / 2f, 6f * s, 0x88FFFFFF);
            }
        }
    }
}
