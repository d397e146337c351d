/*
 * Draws a draggable status panel with one square slot for each of the four worn armor pieces,
 * followed by the main-hand and off-hand items when they are present. On each frame it reads
 * scale, background style and toggles from HudConfig, builds the slot list, and sizes the panel
 * from the slot count and orientation. It writes that size to the DragSetting, then draws the
 * background and each slot from the DragSetting's position. Slots with a percentage get a coloured
 * bar and text. Other slots holding more than one item show a count instead.
 */
package ru.peltaria.module.impl.display.interfaceimpl;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import ru.peltaria.manager.HudConfig;
import ru.peltaria.module.api.settings.impl.DragSetting;
import ru.peltaria.module.impl.display.InterFace;
import ru.peltaria.screen.HudEditScreen;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.Draw;
import ru.peltaria.utils.render.ItemRender;
import ru.peltaria.utils.render.font.Font;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class ArmorStatus implements Element {

    /**
     * Both constants are in unscaled units and are multiplied by the combined scale s. BASE_GAP
     * serves as both the spacing between slots and the padding around the panel.
     */
    private static final float BASE_SLOT_SIZE = 22f;
    private static final float BASE_GAP = 4f;

    /**
     * fakePct is -1 for real items, which tells the render loop to compute the percentage from the
     * stack. Values of 0 or more are shown directly, for the edit-screen preview.
     */
    @Environment(EnvType.CLIENT)
    private record ArmorSlotData(class_1799 stack, String label, float fakePct) {}

    @Override
    public void onRender(DragSetting dragSetting, InterFace inter) {
        class_310 client = class_310.method_1551();
        // Without a player there is nothing to read, so the panel draws nothing and its drag size
        // is not updated this frame.
        if (client.field_1724 == null) return;

        // ------------------------------------------------------------------
        //  Настройки
        // ------------------------------------------------------------------
        String name = "Armor Status";
        float globalScale = HudConfig.getScale(name);
        int bgStyle = HudConfig.getBgStyle(name);
        HudConfig.getAccentColor(name);
        boolean showPct = HudConfig.getToggle(name, "pct", true);
        boolean showDura = HudConfig.getToggle(name, "dura", true);
        boolean vertical = HudConfig.getToggle(name, "vert", false);

        // The interface-wide size setting and this element's own scale multiply together. For
        // example, 1.0 × 1.5 gives s = 1.5, which makes slotSize 33 and spacing 6.
        float s = inter.sizeHud.getValue() * globalScale;
        float slotSize = BASE_SLOT_SIZE * s;
        float spacing = BASE_GAP * s;
        float padding = BASE_GAP * s;

        // ------------------------------------------------------------------
        //  Собираем слоты (брони + руки)
        // ------------------------------------------------------------------
        List<ArmorSlotData> slots = new ArrayList<>();
        class_1799 head  = client.field_1724.method_6118(class_1304.field_6169);
        class_1799 chest = client.field_1724.method_6118(class_1304.field_6174);
        class_1799 legs  = client.field_1724.method_6118(class_1304.field_6172);
        class_1799 feet  = client.field_1724.method_6118(class_1304.field_6166);
        class_1799 main  = client.field_1724.method_6047();
        class_1799 off   = client.field_1724.method_6079();

        // The preview is used only when the HUD edit screen is open and all four worn slots are
        // empty. Otherwise the real items are shown, even in edit mode.
        boolean fake = (client.field_1755 instanceof HudEditScreen)
                && head.method_7960() && chest.method_7960() && legs.method_7960() && feet.method_7960();

        // Preview slots use fixed items and fixed percentages (95, 82, 70, 55) so that colours and
        // bars can be seen while positioning. Hand items are never added in this branch.
        if (fake) {
            slots.add(new ArmorSlotData(new class_1799(class_1802.field_22027), "HEAD", 0.95f));
            slots.add(new ArmorSlotData(new class_1799(class_1802.field_22028), "CHEST", 0.82f));
            slots.add(new ArmorSlotData(new class_1799(class_1802.field_22029), "LEGS", 0.70f));
            slots.add(new ArmorSlotData(new class_1799(class_1802.field_22030), "FEET", 0.55f));
        } else {
            // The four worn slots are always added, even when empty, so an empty slot still draws
            // its frame. Hand slots are added only when non-empty, so count ranges from 4 to 6.
            slots.add(new ArmorSlotData(head,  "HEAD",  -1f));
            slots.add(new ArmorSlotData(chest, "CHEST", -1f));
            slots.add(new ArmorSlotData(legs,  "LEGS",  -1f));
            slots.add(new ArmorSlotData(feet,  "FEET",  -1f));
            if (!main.method_7960()) slots.add(new ArmorSlotData(main, "MAIN", -1f));
            if (!off.method_7960())  slots.add(new ArmorSlotData(off,  "OFF",  -1f));
        }

        int count = slots.size();

        // ------------------------------------------------------------------
        //  Расчёт размеров и позиций
        // ------------------------------------------------------------------
        float totalWidth, totalHeight;
        // The vertical layout reserves an extra column the width of one unscaled-size slot for the
        // text on the right, but only when percentages are shown. With s = 1 and four slots it is
        // 52 wide and 8 + 88 + 12 = 108 tall.
        if (vertical) {
            // Вертикально: ширина = отступ + слот + (надпись справа)
            totalWidth = padding * 2f + slotSize + (showPct ? (BASE_SLOT_SIZE * s) : 0);
            totalHeight = padding * 2f + count * slotSize + (count - 1) * spacing;
        } else {
            // Горизонтально
            totalWidth = padding * 2f + count * slotSize + (count - 1) * spacing;
            // The horizontal height adds room under the slots for the percentage line. With s = 1
            // and six slots the width is 8 + 132 + 20 = 160.
            totalHeight = showPct ? (33f * s) : (26f * s);
        }

        // The size must be set before drawing so that dragging and hit-testing use the current
        // slot count. Position is read back afterwards, so drawing always follows the drag state.
        dragSetting.size.set(totalWidth, totalHeight);
        float x = dragSetting.position.x;
        float y = dragSetting.position.y;

        // ------------------------------------------------------------------
        //  Фон + прозрачность
        // ------------------------------------------------------------------
        float alpha = 0.65f + inter.alphaHUD.getValue() * 0.35f;
        // Alpha maps the 0..1 HUD setting onto 0.65..1.0, so the background never drops below
        // about 65% opacity. For example, a setting of 0 gives an alphaInt of 165, and a setting
        // of 1 gives 255.
        int alphaInt = (int) (alpha * 255.0f);
        int bgColor = ColorUtil.replAlpha(0xFF13151A, alphaInt);
        float rad = 7f * s;

        // Only styles 0 and 1 draw a panel. Any other value leaves the background empty, but the
        // slots below still draw their own frames.
        if (bgStyle == 0) {
            Draw.glow(x, y, totalWidth, totalHeight, ColorUtil.getColor(0, 0.12f), rad, 10f * s, 1f);
            Draw.blur(x, y, totalWidth, totalHeight, 1f, rad, bgColor);
            Draw.rect(x, y, totalWidth, totalHeight, bgColor, rad);
            Draw.glassOutline(x, y, totalWidth, totalHeight, 1f, rad, 0.45f, 0.2f);
        } else if (bgStyle == 1) {
            Draw.glow(x, y, totalWidth, totalHeight, ColorUtil.getColor(0, 0.18f), 6f * s, 8f * s, 1f);
            Draw.rect(x, y, totalWidth, totalHeight, ColorUtil.getColor(16, 16, 22, 230), rad);
            Draw.outline(x, y, totalWidth, totalHeight, 1f, ColorUtil.getColor(255, 0.15f), rad);
        }

        // ------------------------------------------------------------------
        //  Рендер слотов
        // ------------------------------------------------------------------
        Font smallFont = Fonts.sf_medium;
        long now = System.currentTimeMillis();

        for (int i = 0; i < count; i++) {
            ArmorSlotData data = slots.get(i);
            float slotX, slotY;

            // Vertical slots stack downward from the padding. Horizontal slots sit 2.5·s from the
            // top, which leaves the lower strip of the 33·s height for text.
            if (vertical) {
                slotX = x + padding;
                slotY = y + padding + i * (slotSize + spacing);
            } else {
                slotX = x + padding + i * (slotSize + spacing);
                slotY = y + 2.5f * s;
            }

            // Фон слота
            int slotBg = ColorUtil.getColor(20, 20, 28, 160);
            Draw.rect(slotX, slotY, slotSize, slotSize, slotBg, 5f * s);
            Draw.outline(slotX, slotY, slotSize, slotSize, 0.8f, 0x25FFFFFF, 5f * s);

            class_1799 stack = data.stack();
            // The slot frame is drawn before this check, so empty worn slots still appear as blank
            // frames.
            if (stack == null || stack.method_7960()) continue;

            // Предмет
            ItemRender.drawItemCentered(stack,
                    slotX + slotSize / 2f,
                    slotY + slotSize / 2f - 1f * s,
                    0.92f * s,
                    1f);

            // Прочность / % / стак
            float pct = 1.0f;
            boolean hasPct = false;

            // A preview value takes priority. Otherwise a percentage exists only when method_7963
            // reports true on the stack.
            if (data.fakePct() >= 0) {
                pct = data.fakePct();
                hasPct = true;
            } else if (stack.method_7963()) {
                int max = stack.method_7936();
                int got = stack.method_7919();
                // Remaining fraction is (max − used) / max, clamped to 0..1. For example, max 250
                // with 75 used gives 0.7, shown as 70%.
                pct = Math.max(0f, Math.min(1f, (float) (max - got) / max));
                hasPct = true;
            }

            if (hasPct) {
                int pctInt = (int) (pct * 100.0f);

                // Цвет процента (мигает при низкой прочности)
                int pctColor = ColorUtil.interpolateColor(0xFFFF3333, 0xFF00E676, pct);
                // Below 15% the colour is replaced by a blinking red. The sign of sin(now·0.008)
                // flips roughly every 393 ms, switching alpha between 255 and 102.
                if (pct < 0.15f) {
                    pctColor = ColorUtil.replAlpha(0xFFFF1744, (int) ((Math.sin(now * 0.008f) > 0 ? 1.0f : 0.4f) * 255.0f));
                }

                // Полоса прочности
                if (showDura) {
                    // The bar is inset 2·s on each side and sits 3.5·s above the slot's bottom
                    // edge. The dark track is drawn first and the coloured fill over it, with
                    // width barW·pct, so 18 × 0.5 = 9 at s = 1.
                    float barW = slotSize - 4f * s;
                    float barH = 2f * s;
                    float barX = slotX + 2f * s;
                    float barY = slotY + slotSize - 3.5f * s;

                    Draw.rect(barX, barY, barW, barH, 0xFF0A0C0E, 1f);
                    Draw.rect(barX, barY, barW * pct, barH, pctColor, 1f);
                }

                // Текст
                if (showPct) {
                    // pctInt truncates, so 0.999 displays as 99%.
                    String txt = pctInt + "%";

                    if (vertical) {
                        float txtX = slotX + slotSize + 3f * s;
                        float txtY = slotY + slotSize / 2f - 2f * s;
                        smallFont.draw(txt, txtX, txtY, 4.5f * s, pctColor);
                    } else {
                        float txtW = smallFont.getWidth(txt, 4.5f * s);
                        // Horizontal text is centred under its slot using the measured width.
                        // Vertical text starts 3·s to the right of the slot, in the reserved
                        // column.
                        float txtX = slotX + (slotSize - txtW) / 2f;
                        float txtY = slotY + slotSize + 1.2f * s;
                        smallFont.draw(txt, txtX, txtY, 4.5f * s, pctColor);
                    }
                }
            } else if (stack.method_7947() > 1) {
                // The count is shown only for items without a percentage. A single item shows no
                // text.
                String countText = "x" + stack.method_7947();
                if (vertical) {
                    float txtX = slotX + slotSize + 3f * s;
                    float txtY = slotY + slotSize / 2f - 2f * s;
                    smallFont.draw(countText, txtX, txtY, 4.5f * s, 0xFFC8D0DC);
                } else {
                    float txtW = smallFont.getWidth(countText, 4.5f * s);
                    float txtX = slotX + (slotSize - txtW) / 2f;
                    float txtY = slotY + slotSize + 1.2f * s;
                    smallFont.draw(countText, txtX, txtY, 4.5f * s, 0xFFC8D0DC);
                }
            }
        }
    }
}
