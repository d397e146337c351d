/*
 * Full-screen menu for picking one of SchematicManager's blueprints and making it the active
 * hologram. method_25394 draws a centred 680×400 panel with a list of blueprints on the left. For
 * the selected blueprint it adds a detail card, key help and two buttons on the right.
 * method_25402 recomputes the same geometry to turn a click into selecting a row, activating the
 * blueprint and closing, or clearing the active one. The only state kept is the selected
 * blueprint, the list offset, and the drawn flag that stops the opening key press from closing the
 * screen at once.
 */
package ru.peltaria.manager.schematic;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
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
public class SchematicsScreen extends class_437 {

    /**
     * Compared by reference with list entries and with the manager's active blueprint. It is null
     * only while no row has been picked and the list was empty at construction.
     */
    private SchematicManager.Blueprint selectedBp = null;
    /**
     * Subtracted from every row's y in both drawing and hit testing, so drawn rows and click areas
     * stay in step.
     */
    private int scrollOffset = 0;
    /** The B press that opens the screen reaches it too; only a press after a frame closes it. */
    private boolean drawn;

    /**
     * Preselects the first blueprint so the right panel has content on the first frame. With an
     * empty list nothing is selected, and the right panel and its buttons are skipped.
     */
    public SchematicsScreen() {
        super(class_2561.method_43470("Halal Schematics & Traps"));
        List<SchematicManager.Blueprint> all = SchematicManager.getInstance().getBlueprints();
        if (!all.isEmpty()) {
            selectedBp = all.get(0);
        }
    }

    /**
     * Layout example: for a 960×540 screen the centre is (480, 270), so the panel spans x 140..820
     * and y 70..470. Setting drawn here lets later B or Escape presses close the screen.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        float cx = this.field_22789 / 2f;
        float cy = this.field_22790 / 2f;
        drawn = true;

        float w = 680f;
        float h = 400f;
        float x = cx - w / 2f;
        float y = cy - h / 2f;

        // Backgrounds
        RenderUtil.Render2D.rect(0, 0, this.field_22789, this.field_22790, ColorUtil.getColor(0, 0, 0, 210));
        RenderUtil.Render2D.glow(x, y, w, h, ColorUtil.getColor(0, 0, 0, 180), 14f, 16f, 1.0f);
        RenderUtil.Render2D.rect(x, y, w, h, ColorUtil.getColor(10, 14, 22, 255), 10f);
        RenderUtil.Render2D.outline(x, y, w, h, 1.0f, ColorUtil.getColor(40, 56, 80, 255), 10f);

        // Header Title
        Fonts.sf_bold.draw("БАЗА ЧЕРТЕЖЕЙ: СМЕРТЕЛЬНЫЕ ЛОВУШКИ, ПУШКИ & РЕДСТОУН", x + 18f, y + 14f, 8.5f, 0xFF00E5FF);
        Fonts.sf_medium.draw("Выберите схему и нажмите 'Взять' — в мире появится реальная голограмма блоков с белой подсветкой", x + 18f, y + 27f, 6.5f, 0xFFCBD5E1);

        // ------ Left Panel: Blueprint List ------
        SchematicManager mgr = SchematicManager.getInstance();
        // Left list is 230 wide, starts 44 below the panel top and is 344 tall, ending 12 above
        // the panel bottom.
        float leftW = 230f;
        float listY = y + 44f;
        float listH = h - 56f;

        RenderUtil.Render2D.rect(x + 16f, listY, leftW, listH, ColorUtil.getColor(14, 18, 28, 255), 6f);
        RenderUtil.Render2D.outline(x + 16f, listY, leftW, listH, 0.6f, ColorUtil.getColor(35, 48, 70, 255), 6f);

        List<SchematicManager.Blueprint> blueprints = mgr.getBlueprints();
        // Rows are 34 tall at a 38 stride. With offset 0 they start at 6, 44, …, 310, so nine rows
        // fit, the ninth ending exactly at the list bottom, and the tenth at 348 fails the test
        // below.
        float itemY = listY + 6f - scrollOffset;
        for (int i = 0; i < blueprints.size(); i++) {
            SchematicManager.Blueprint bp = blueprints.get(i);
            
            // A row is skipped when its bottom plus 2 is above the list, or its top is more than 6
            // below the list's bottom edge minus 6. Skipped rows still advance itemY so later rows
            // keep their place; partly visible rows are drawn whole.
            if (itemY + 36f < listY || itemY > listY + listH - 6f) {
                itemY += 38f;
                continue;
            }

            boolean isSel = (bp == selectedBp);
            boolean isHov = MathUtil.isHovered(mouseX, mouseY, x + 20f, itemY, leftW - 8f, 34f);

            // Selection wins over hover, so a selected row keeps its teal fill even under the
            // mouse.
            int itemBg = isSel ? 0xFF0D9488 : (isHov ? ColorUtil.getColor(30, 42, 62, 255) : ColorUtil.getColor(18, 24, 38, 255));
            RenderUtil.Render2D.rect(x + 20f, itemY, leftW - 8f, 34f, itemBg, 5f);
            if (isSel) {
                RenderUtil.Render2D.outline(x + 20f, itemY, leftW - 8f, 34f, 0.9f, 0xFF2DD4BF, 5f);
            }

            // Render item icon
            try {
                // A failing icon draw is swallowed so one blueprint's icon cannot stop the rest of
                // the list from drawing.
                context.method_51427(new class_1799(bp.icon), (int)(x + 24f), (int)(itemY + 9f));
            } catch (Exception ignored) {}

            Fonts.sf_bold.draw(bp.name, x + 48f, itemY + 6f, 7.5f, 0xFFFFFFFF);
            Fonts.sf_medium.draw(bp.category + " • " + bp.blocks.size() + " блоков", x + 48f, itemY + 19f, 5.8f, isSel ? 0xFFCCFBF1 : 0xFF94a3b8);

            itemY += 38f;
        }

        // ------ Right Panel: Dashboard & Controls ------
        float rightX = x + leftW + 30f;
        // The right panel starts 30 past the list and is 404 wide (680 − 230 − 46), leaving a 16
        // margin at the panel's right edge.
        float rightW = w - leftW - 46f;

        if (selectedBp != null) {
            // Title bar of selected blueprint
            RenderUtil.Render2D.rect(rightX, listY, rightW, 52f, ColorUtil.getColor(18, 26, 40, 255), 7f);
            RenderUtil.Render2D.outline(rightX, listY, rightW, 52f, 0.7f, ColorUtil.getColor(45, 65, 95, 255), 7f);

            try {
                context.method_51427(new class_1799(selectedBp.icon), (int)(rightX + 12f), (int)(listY + 18f));
            } catch (Exception ignored) {}

            Fonts.sf_bold.draw(selectedBp.name, rightX + 38f, listY + 10f, 10.5f, 0xFFFFFFFF);
            Fonts.sf_medium.draw("Категория: " + selectedBp.category + " | Размер: " + selectedBp.blocks.size() + " блоков", rightX + 38f, listY + 28f, 6.8f, 0xFF38BDF8);

            // Description card
            float descY = listY + 58f;
            RenderUtil.Render2D.rect(rightX, descY, rightW, 36f, ColorUtil.getColor(14, 20, 32, 255), 5f);
            Fonts.sf_medium.draw(selectedBp.description, rightX + 12f, descY + 10f, 6.8f, 0xFFFFFFFF);

            // Usage instructions box
            float helpY = descY + 44f;
            RenderUtil.Render2D.rect(rightX, helpY, rightW, 90f, ColorUtil.getColor(14, 20, 32, 255), 6f);
            RenderUtil.Render2D.outline(rightX, helpY, rightW, 90f, 0.6f, ColorUtil.getColor(35, 48, 70, 255), 6f);

            Fonts.sf_bold.draw("УПРАВЛЕНИЕ ГОЛОГРАММОЙ В МИРЕ:", rightX + 12f, helpY + 8f, 7.5f, 0xFFFFCC00);
            Fonts.sf_medium.draw("• [ R ] — Повернуть голограмму на 90 градусов", rightX + 12f, helpY + 26f, 6.8f, 0xFFe2e8f0);
            Fonts.sf_medium.draw("• [ F ] — Зафиксировать/Открепить голограмму на месте", rightX + 12f, helpY + 44f, 6.8f, 0xFFe2e8f0);
            Fonts.sf_medium.draw("• [ B ] — Открыть меню выбора схем в любой момент", rightX + 12f, helpY + 62f, 6.8f, 0xFFe2e8f0);

            // Controls Buttons
            boolean isActive = mgr.getActiveBlueprint() == selectedBp;
            // Buttons sit 46 above the panel bottom, each 196 wide ((404 − 12) / 2) with a 12 gap.
            // method_25402 repeats these numbers, so both places must change together.
            float btnY = y + h - 46f;
            float btnW = (rightW - 12f) / 2f;

            // Button: Select/Take Blueprint
            boolean hovSelect = MathUtil.isHovered(mouseX, mouseY, rightX, btnY, btnW, 32f);
            // isActive compares by reference, so the active look shows only when the manager holds
            // this same blueprint object.
            int selectBg = isActive ? 0xFF059669 : (hovSelect ? 0xFF0D9488 : ColorUtil.getColor(20, 32, 48, 255));
            RenderUtil.Render2D.rect(rightX, btnY, btnW, 32f, selectBg, 6f);
            RenderUtil.Render2D.outline(rightX, btnY, btnW, 32f, 0.8f, isActive ? 0xFF34D399 : 0xFF00E5FF, 6f);
            String btnText = isActive ? "✔ АКТИВНО В МИРЕ" : "ВЗЯТЬ СХЕМУ В МИР";
            Fonts.sf_bold.drawCentered(btnText, rightX + btnW / 2f, btnY + 10f, 7.5f, 0xFFFFFFFF);

            // Button: Clear
            boolean hovClear = MathUtil.isHovered(mouseX, mouseY, rightX + btnW + 12f, btnY, btnW, 32f);
            int clearBg = hovClear ? ColorUtil.getColor(120, 20, 30, 255) : ColorUtil.getColor(24, 16, 20, 255);
            RenderUtil.Render2D.rect(rightX + btnW + 12f, btnY, btnW, 32f, clearBg, 6f);
            RenderUtil.Render2D.outline(rightX + btnW + 12f, btnY, btnW, 32f, 0.6f, 0xFFEF4444, 6f);
            Fonts.sf_bold.drawCentered("СБРОСИТЬ", rightX + btnW + 12f + btnW / 2f, btnY + 10f, 7.5f, 0xFFFCA5A5);
        }

        // Called after the custom drawing, so whatever the base screen renders lands on top of the
        // panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Hit-tests rows first, then the take button, then the clear button, recomputing the render
     * geometry from scratch. A click that hits none of them goes to the base class.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        float mouseX = (float) click.comp_4798();
        float mouseY = (float) click.comp_4799();

        float cx = this.field_22789 / 2f;
        float cy = this.field_22790 / 2f;
        float w = 680f;
        float h = 400f;
        float x = cx - w / 2f;
        float y = cy - h / 2f;

        float leftW = 230f;
        float listY = y + 44f;
        float listH = h - 56f;

        SchematicManager mgr = SchematicManager.getInstance();
        List<SchematicManager.Blueprint> blueprints = mgr.getBlueprints();

        // Check selection click on item
        float itemY = listY + 6f - scrollOffset;
        for (int i = 0; i < blueprints.size(); i++) {
            // Same visibility test as in rendering, so rows that are not drawn cannot be clicked.
            if (itemY + 36f < listY || itemY > listY + listH - 6f) {
                itemY += 38f;
                continue;
            }
            if (MathUtil.isHovered(mouseX, mouseY, x + 20f, itemY, leftW - 8f, 34f)) {
                selectedBp = blueprints.get(i);
                // Selection is stored before the sound plays; if playing it throws, for example
                // with field_1724 null, the click is still consumed.
                try {
                    class_310.method_1551().field_1724.method_5783(class_3417.field_15015.comp_349(), 0.6f, 1.2f);
                } catch (Exception ignored) {}
                return true;
            }
            itemY += 38f;
        }

        if (selectedBp != null) {
            float rightX = x + leftW + 30f;
            float rightW = w - leftW - 46f;
            float btnY = y + h - 46f;
            float btnW = (rightW - 12f) / 2f;

            // Click Select/Take in world
            if (MathUtil.isHovered(mouseX, mouseY, rightX, btnY, btnW, 32f)) {
                // The manager is what the hologram renderer reads each frame; the screen closes
                // right after.
                mgr.setActiveBlueprint(selectedBp);
                try {
                    class_310.method_1551().field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 1.5f);
                } catch (Exception ignored) {}
                // Close the screen
                this.method_25419();
                return true;
            }

            // Click Clear
            if (MathUtil.isHovered(mouseX, mouseY, rightX + btnW + 12f, btnY, btnW, 32f)) {
                // Clearing leaves the screen open and keeps selectedBp, so the take button can
                // activate it again straight away.
                mgr.clearActiveBlueprint();
                try {
                    class_310.method_1551().field_1724.method_5783(class_3417.field_19198, 0.7f, 1.0f);
                } catch (Exception ignored) {}
                return true;
            }
        }

        return super.method_25402(click, doubleClick);
    }

    /**
     * Escape and B are both consumed even before the first frame, when drawn is still false and
     * nothing closes, so neither reaches the base handler; other keys do.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        // B closes the screen too, matching the help line listing B for the menu.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE || input.comp_4795() == GLFW.GLFW_KEY_B) {
            if (drawn) this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
