/*
 * A client-side screen that browses entries from ItemDatabase. The left column lists entries whose
 * name or id contains the search query, and the right panel shows the selected entry's card, its
 * 3x3 recipe and its sources. Typed characters and backspace edit the query. Clicking a list row
 * or a recipe ingredient selects that entry and pushes the previous one onto a history stack,
 * which the back button pops. The render and click handlers each recompute the same centred layout
 * from the screen size, so their geometry constants and filter predicate must stay identical.
 * Scroll offsets are clamped only during rendering.
 */
package ru.peltaria.manager.wiki;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class ItemWikiScreen extends class_437 {
    /**
     * Matched case-insensitively against each entry's name and id. The character handler keeps it
     * under 30 characters.
     */
    private String searchQuery = "";
    /** The character of the key that opens the screen reaches it too; only typing after a frame counts. */
    private boolean drawn;
    /**
     * Stays null only when the database is empty; the right panel is then left blank and recipe
     * clicks are skipped.
     */
    private ItemDatabase.ItemEntry selectedEntry = null;
    /**
     * Used as a stack: selectItem pushes the entry being replaced and goBack pops it, so back
     * returns the most recently left entry first.
     */
    private final Deque<ItemDatabase.ItemEntry> history = new ArrayDeque<>();

    /**
     * Pixel offset of the list, moved in steps of 31 by the wheel and bounded to the real row
     * count during render.
     */
    private int listScroll = 0;
    /**
     * Pixel offset of the source cards, moved in steps of 40 and reset whenever the selection
     * changes.
     */
    private int sourceScroll = 0;

    /**
     * Opens on whichever entry getAll yields first.
     */
    public ItemWikiScreen() {
        super(class_2561.method_43470("Halal Item & Recipe Wiki"));
        ItemDatabase.init();
        Collection<ItemDatabase.ItemEntry> all = ItemDatabase.getAll();
        if (!all.isEmpty()) {
            selectedEntry = all.iterator().next();
        }
    }

    /**
     * If the item has no database entry, this falls back to the first entry, as the no-argument
     * constructor does.
     */
    public ItemWikiScreen(class_1792 initialItem) {
        super(class_2561.method_43470("Halal Item & Recipe Wiki"));
        ItemDatabase.init();
        ItemDatabase.ItemEntry entry = ItemDatabase.getByItem(initialItem);
        if (entry != null) {
            selectedEntry = entry;
        } else {
            Collection<ItemDatabase.ItemEntry> all = ItemDatabase.getAll();
            if (!all.isEmpty()) {
                selectedEntry = all.iterator().next();
            }
        }
    }

    /**
     * Ignoring null and a re-click on the current entry keeps history from gaining a copy of the
     * entry already shown. A failure in the sound call is swallowed, so the selection still takes
     * effect.
     */
    public void selectItem(ItemDatabase.ItemEntry entry) {
        if (entry == null || entry == selectedEntry) return;
        if (selectedEntry != null) {
            history.push(selectedEntry);
        }
        selectedEntry = entry;
        sourceScroll = 0;
        try {
            class_310.method_1551().field_1724.method_5783(class_3417.field_15015.comp_349(), 0.6F, 1.2F);
        } catch (Exception ignored) {}
    }

    /**
     * Popping does not push the current entry, so going back cannot be undone. The lower pitch of
     * 1.0, against 1.2 in selectItem, sets the two sounds apart.
     */
    public void goBack() {
        if (!history.isEmpty()) {
            selectedEntry = history.pop();
            sourceScroll = 0;
            try {
                class_310.method_1551().field_1724.method_5783(class_3417.field_15015.comp_349(), 0.6F, 1.0F);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawn = true;
        float cx = field_22789 / 2F;
        float cy = field_22790 / 2F;
        float w = 680F;
        float h = 410F;
        float x = cx - w / 2F;
        float y = cy - h / 2F;

        // Background dark scrim and soft glow
        RenderUtil.Render2D.rect(0, 0, field_22789, field_22790, ColorUtil.getColor(0, 0, 0, 210));
        RenderUtil.Render2D.glow(x, y, w, h, ColorUtil.getColor(0, 0, 0, 180), 14F, 16F, 1F);
        RenderUtil.Render2D.rect(x, y, w, h, ColorUtil.getColor(10, 14, 22, 255), 10F);
        RenderUtil.Render2D.outline(x, y, w, h, 1F, ColorUtil.getColor(40, 56, 80, 255), 10F);

        // Header title
        Fonts.sf_bold.draw("СПРАВОЧНИК ПРЕДМЕТОВ & РЕЦЕПТЫ КРАФТА", x + 20, y + 14, 9F, 0xFF00E5FF);
        Fonts.sf_medium.draw("Нажимайте на предметы для мгновенного просмотра рецепта и способов добычи", x + 20, y + 27, 6.5F, 0xFFCBD5E1);

        // Back button if history is not empty
        if (!history.isEmpty()) {
            // This rectangle must match the hit test in the click handler, which only accepts it
            // while history is non-empty.
            boolean hovBack = MathUtil.isHovered(mouseX, mouseY, x + w - 105, y + 12, 85, 22);
            int backCol = hovBack ? 0xFF00E5FF : ColorUtil.getColor(22, 32, 48, 255);
            RenderUtil.Render2D.rect(x + w - 105, y + 12, 85, 22, backCol, 5F);
            RenderUtil.Render2D.outline(x + w - 105, y + 12, 85, 22, 0.8F, 0xFF00E5FF, 5F);
            Fonts.sf_bold.drawCentered("◀ НАЗАД", x + w - 105 + 42.5F, y + 16, 6.5F, 0xFFFFFFFF);
        }

        // Left Panel (Catalogue List)
        float leftW = 220F;
        float listY = y + 44;
        RenderUtil.Render2D.rect(x + 16, listY, leftW, 26, ColorUtil.getColor(18, 24, 36, 255), 5F);
        RenderUtil.Render2D.outline(x + 16, listY, leftW, 26, 0.6F, ColorUtil.getColor(50, 70, 100, 255), 5F);

        // Search Bar text display
        String searchDisplay = searchQuery.isEmpty() ? "🔍 Поиск предметов..." : searchQuery + (System.currentTimeMillis() % 1000 > 500 ? "|" : "");
        Fonts.sf_medium.draw(searchDisplay, x + 24, listY + 7.5F, 7F, searchQuery.isEmpty() ? 0xFF94A3B8 : 0xFFFFFFFF);

        // Items List body
        float itemsStartY = listY + 32;
        float itemsH = h - 86;
        RenderUtil.Render2D.rect(x + 16, itemsStartY, leftW, itemsH, ColorUtil.getColor(14, 18, 28, 255), 6F);
        RenderUtil.Render2D.outline(x + 16, itemsStartY, leftW, itemsH, 0.6F, ColorUtil.getColor(35, 48, 70, 255), 6F);

        // Filter entries
        List<ItemDatabase.ItemEntry> filtered = new ArrayList<>();
        for (ItemDatabase.ItemEntry e : ItemDatabase.getAll()) {
            if (searchQuery.isEmpty() || e.name.toLowerCase().contains(searchQuery.toLowerCase()) || e.id.toLowerCase().contains(searchQuery.toLowerCase())) {
                filtered.add(e);
            }
        }

        // Rows are 28 px tall on a 31 px stride, and 10 fit in the body, so the scroll stops when
        // the last row is in view. Rows not wholly inside the body are skipped but still advance
        // the stride, so row positions stay stable.
        listScroll = Math.min(listScroll, 31 * Math.max(0, filtered.size() - (int) ((itemsH - 1) / 31)));
        float curItemY = itemsStartY + 4 - listScroll;
        for (ItemDatabase.ItemEntry e : filtered) {
            if (curItemY >= itemsStartY && curItemY + 28 <= itemsStartY + itemsH) {
                boolean isSel = e == selectedEntry;
                boolean isHov = MathUtil.isHovered(mouseX, mouseY, x + 20, curItemY, leftW - 8, 28);
                int itemBg = isSel ? 0xFF0D9488 : (isHov ? ColorUtil.getColor(30, 42, 62, 255) : ColorUtil.getColor(18, 24, 38, 255));
                RenderUtil.Render2D.rect(x + 20, curItemY, leftW - 8, 28, itemBg, 5F);
                if (isSel) RenderUtil.Render2D.outline(x + 20, curItemY, leftW - 8, 28, 0.9F, 0xFF2DD4BF, 5F);

                // Item Icon Small
                try {
                    // A failing icon draw is ignored so that one bad stack does not abort the rest
                    // of the frame.
                    context.method_51427(new class_1799(e.item), (int) (x + 24), (int) (curItemY + 6));
                } catch (Exception ignored) {}
                Fonts.sf_bold.draw(e.name, x + 48, curItemY + 4.5F, 7.2F, 0xFFFFFFFF);
                Fonts.sf_medium.draw(e.category, x + 48, curItemY + 16, 5.5F, isSel ? 0xFFCCFBF1 : 0xFF94A3B8);
            }
            curItemY += 31;
        }

        // Right Panel (Details, Crafting Grid, Sources)
        float rightX = x + leftW + 32;
        float rightW = w - leftW - 48;
        if (selectedEntry != null) {
            // Header Card
            float headerCardH = 46;
            RenderUtil.Render2D.rect(rightX, listY, rightW, headerCardH, ColorUtil.getColor(18, 26, 40, 255), 7F);
            RenderUtil.Render2D.outline(rightX, listY, rightW, headerCardH, 0.7F, ColorUtil.getColor(45, 65, 95, 255), 7F);
            try {
                context.method_51427(new class_1799(selectedEntry.item), (int) (rightX + 12), (int) (listY + 12));
            } catch (Exception ignored) {}
            Fonts.sf_bold.draw(selectedEntry.name, rightX + 38, listY + 8, 10F, 0xFFFFFFFF);
            Fonts.sf_medium.draw(selectedEntry.category, rightX + 38, listY + 23, 6.8F, 0xFF38BDF8);

            // Subtitle / description
            float descY = listY + headerCardH + 8;
            RenderUtil.Render2D.rect(rightX, descY, rightW, 26, ColorUtil.getColor(14, 20, 32, 255), 5F);
            Fonts.sf_medium.draw(selectedEntry.description, rightX + 10, descY + 7.5F, 6.8F, 0xFFFFFFFF);

            // Crafting Recipe Canvas
            float gridY = descY + 34;
            // A null grid is shown as the not-craftable notice; otherwise it is read as
            // [row][column] over 3 by 3 cells.
            if (selectedEntry.recipeGrid != null) {
                Fonts.sf_bold.draw("РЕЦЕПТ В ВЕРСТАКЕ (3x3):", rightX, gridY, 7.5F, 0xFFFFCC00);
                gridY += 14;

                float slotSize = 26F;
                float slotSpacing = 4F;
                // 26 * 3 + 4 * 2 + 16 = 102, giving an 8 px inset on each side of the slots.
                float craftBoxW = slotSize * 3 + slotSpacing * 2 + 16;
                float craftBoxH = slotSize * 3 + slotSpacing * 2 + 16;
                RenderUtil.Render2D.rect(rightX, gridY, craftBoxW, craftBoxH, ColorUtil.getColor(12, 16, 26, 255), 7F);
                RenderUtil.Render2D.outline(rightX, gridY, craftBoxW, craftBoxH, 0.7F, ColorUtil.getColor(40, 56, 80, 255), 7F);

                for (int r = 0; r < 3; r++) {
                    for (int c = 0; c < 3; c++) {
                        // Slots sit on a 30 px stride; the click handler repeats this formula to
                        // hit-test ingredients.
                        float sx = rightX + 8 + c * (slotSize + slotSpacing);
                        float sy = gridY + 8 + r * (slotSize + slotSpacing);
                        class_1792 ingredient = selectedEntry.recipeGrid[r][c];
                        // Empty cells never highlight, which matches the click handler ignoring
                        // them.
                        boolean hovSlot = ingredient != null && MathUtil.isHovered(mouseX, mouseY, sx, sy, slotSize, slotSize);
                        int slotBg = hovSlot ? ColorUtil.getColor(40, 60, 90, 255) : ColorUtil.getColor(20, 28, 44, 255);
                        RenderUtil.Render2D.rect(sx, sy, slotSize, slotSize, slotBg, 4F);
                        RenderUtil.Render2D.outline(sx, sy, slotSize, slotSize, 0.6F, hovSlot ? 0xFF00E5FF : ColorUtil.getColor(35, 48, 68, 255), 4F);

                        if (ingredient != null) {
                            try {
                                context.method_51427(new class_1799(ingredient), (int) (sx + 5), (int) (sy + 5));
                            } catch (Exception ignored) {}
                        }
                    }
                }

                // Result arrow
                float arrowX = rightX + craftBoxW + 16;
                Fonts.sf_bold.draw("➔", arrowX, gridY + 34, 14F, 0xFF00E5FF);

                // Output Result Slot
                float resX = arrowX + 28;
                RenderUtil.Render2D.rect(resX, gridY + 22, 42, 42, ColorUtil.getColor(24, 34, 52, 255), 7F);
                RenderUtil.Render2D.outline(resX, gridY + 22, 42, 42, 0.9F, 0xFF00E5FF, 7F);
                try {
                    context.method_51427(new class_1799(selectedEntry.item), (int) (resX + 13), (int) (gridY + 33));
                } catch (Exception ignored) {}

                // The sources heading is pushed below the box plus a 12 px gap; the notice branch
                // advances by a fixed 32 instead.
                gridY += craftBoxH + 12;
            } else {
                RenderUtil.Render2D.rect(rightX, gridY, rightW, 24, ColorUtil.getColor(36, 22, 10, 255), 5F);
                Fonts.sf_bold.draw("⚠ Не создается через верстак (Добывается только в мире/данжах)", rightX + 12, gridY + 7, 6.8F, 0xFFFBBF24);
                gridY += 32;
            }

            // Sources Breakdown container
            Fonts.sf_bold.draw("СПОСОБЫ ДОБЫЧИ & ЛОКАЦИИ:", rightX, gridY, 7.5F, 0xFF10B981);
            gridY += 14;
            // Source cards are 36 px tall on a 40 px stride and are drawn only while they stay
            // wholly between the heading and 8 px above the panel bottom; the scroll stops when
            // the last card is in view.
            sourceScroll = Math.min(sourceScroll, 40 * Math.max(0, selectedEntry.sources.size() - (int) ((y + h - 8 - gridY + 4) / 40)));
            float curSrcY = gridY - sourceScroll;
            for (ItemDatabase.ObtainSource s : selectedEntry.sources) {
                if (curSrcY >= gridY && curSrcY + 36 <= y + h - 8) {
                    RenderUtil.Render2D.rect(rightX, curSrcY, rightW, 36, ColorUtil.getColor(16, 22, 34, 255), 6F);
                    RenderUtil.Render2D.outline(rightX, curSrcY, rightW, 36, 0.6F, ColorUtil.getColor(40, 56, 80, 255), 6F);

                    // Tag color by source type
                    int tagColor = s.type.equals("MOB") ? 0xFFF43F5E : (s.type.equals("DUNGEON") ? 0xFFA855F7 : (s.type.equals("TRADE") ? 0xFFFACC15 : 0xFF38BDF8));
                    Fonts.sf_bold.draw("[" + s.type + "] " + s.title, rightX + 12, curSrcY + 6, 7F, tagColor);
                    Fonts.sf_medium.draw(s.description, rightX + 12, curSrcY + 19, 6.5F, 0xFFFFFFFF);
                }
                curSrcY += 40;
            }
        }

        // Called last, so anything super draws lands on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        float mouseX = (float) click.comp_4798();
        float mouseY = (float) click.comp_4799();
        float cx = field_22789 / 2F;
        float cy = field_22790 / 2F;
        float w = 680F;
        float h = 410F;
        float x = cx - w / 2F;
        float y = cy - h / 2F;

        // Back button click
        if (!history.isEmpty() && MathUtil.isHovered(mouseX, mouseY, x + w - 105, y + 12, 85, 22)) {
            goBack();
            return true;
        }

        // Item List selection logic
        float leftW = 220F;
        float listY = y + 44;
        float itemsStartY = listY + 32;
        float itemsH = h - 86;
        List<ItemDatabase.ItemEntry> filtered = new ArrayList<>();
        for (ItemDatabase.ItemEntry e : ItemDatabase.getAll()) {
            if (searchQuery.isEmpty() || e.name.toLowerCase().contains(searchQuery.toLowerCase()) || e.id.toLowerCase().contains(searchQuery.toLowerCase())) {
                filtered.add(e);
            }
        }

        // Uses the listScroll value clamped by the previous frame, so rows line up with what was
        // last drawn.
        float curItemY = itemsStartY + 4 - listScroll;
        for (ItemDatabase.ItemEntry e : filtered) {
            if (curItemY >= itemsStartY && curItemY + 28 <= itemsStartY + itemsH) {
                if (MathUtil.isHovered(mouseX, mouseY, x + 20, curItemY, leftW - 8, 28)) {
                    selectItem(e);
                    return true;
                }
            }
            curItemY += 31;
        }

        // Recipe Grid slots interactions
        if (selectedEntry != null && selectedEntry.recipeGrid != null) {
            float rightX = x + leftW + 32;
            // The 46 repeats headerCardH from render, and the extra 14 is the recipe heading; this
            // block runs only when a recipe is shown, which matches that branch.
            float descY = listY + 46 + 8;
            float gridY = descY + 34 + 14;
            float slotSize = 26F;
            float slotSpacing = 4F;

            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    float sx = rightX + 8 + c * (slotSize + slotSpacing);
                    float sy = gridY + 8 + r * (slotSize + slotSpacing);
                    class_1792 ingredient = selectedEntry.recipeGrid[r][c];
                    if (ingredient != null && MathUtil.isHovered(mouseX, mouseY, sx, sy, slotSize, slotSize)) {
                        // An ingredient without its own database entry is not selectable, and the
                        // click falls through to super.
                        ItemDatabase.ItemEntry targetEntry = ItemDatabase.getByItem(ingredient);
                        if (targetEntry != null) {
                            selectItem(targetEntry);
                            return true;
                        }
                    }
                }
            }
        }

        // Only reached when no back, row or ingredient region was hit.
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // One wheel step moves one row over the list column, else one source card. The render
        // clamps both.
        if (mouseX < field_22789 / 2F - 340F + 236) listScroll = Math.max(0, listScroll - (int) Math.round(vertical) * 31);
        else sourceScroll = Math.max(0, sourceScroll - (int) Math.round(vertical) * 40);
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Input is accepted only after a frame and while the query is under 30 characters. Beyond
        // that it goes to super.
        if (drawn && input.method_74227() && searchQuery.length() < 30) {
            // Appended at the end only, since no cursor position is kept.
            searchQuery += input.method_74226();
            // Back to the top, because the filtered list usually shrinks and an old offset could
            // scroll past it.
            listScroll = 0;
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        // Backspace on an empty query is not consumed and goes on to super.
        if (key == GLFW.GLFW_KEY_BACKSPACE && !searchQuery.isEmpty()) {
            searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
            listScroll = 0;
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the screen whether or not a query is being typed.
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
