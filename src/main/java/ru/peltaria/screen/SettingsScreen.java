/*
 * Shows a settings menu: a fading logo and title, a two-column grid of clickable cards, an inline
 * field-of-view slider and a centred finish card. The card list is built into cards and doneButton
 * on setup. Each frame, method_25394 draws the backdrop and calls renderContent to lay out and
 * draw the content. Drawing also records each card's rectangle and hover state, and the click
 * handlers then rely on that state, so a card only responds after it has been drawn at least once.
 * Mouse positions from drawing and from input are both divided by scaleFix, so hit tests and
 * layout share one coordinate space. The slider writes the option value directly while a drag is
 * active, and leaving the screen calls options.method_1640 before switching to parent or to a new
 * MainMenuScreen.
 */
package ru.peltaria.screen;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1267;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_315;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_404;
import net.minecraft.class_4189;
import net.minecraft.class_4210;
import net.minecraft.class_426;
import net.minecraft.class_437;
import net.minecraft.class_440;
import net.minecraft.class_443;
import net.minecraft.class_446;
import net.minecraft.class_458;
import net.minecraft.class_5375;
import net.minecraft.class_6599;
import net.minecraft.class_6777;
import org.lwjgl.glfw.GLFW;

import ru.peltaria.lang.Lang;
import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;
import ru.peltaria.utils.annotation.IMinecraft;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.Render2D;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.ScreenBlur;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
public class SettingsScreen extends class_437 implements IMinecraft {

    /**
     * Screen returned to on leaving; when null, a new MainMenuScreen is opened instead.
     */
    private final class_437 parent;
    /**
     * Options object every card and the slider read and write; the constructor falls back to
     * mc.field_1690 when none is passed.
     */
    private final class_315 options;
    private final Animation alpha = new Animation();

    private final List<SettingCard> cards = new ArrayList<>();
    private SettingCard doneButton;

    /**
     * Divisor from window units to layout units, recomputed every frame; click handlers reuse the
     * last frame's value.
     */
    private float scaleFix = 1f;

    /**
     * Mouse position in layout units, stored by the render pass and passed to every card's hover
     * test.
     */
    private double lastMouseX;
    private double lastMouseY;

    /**
     * Set by a press on the slider and cleared on release; while set, both render and drag events
     * move the FOV value.
     */
    private boolean fovDragging = false;
    /**
     * Slider rectangle from the last frame, used by the press and drag handlers to hit-test and
     * map x to a value.
     */
    private float fovCardX, fovCardY, fovCardW, fovCardH;
    private final Animation fovHover = new Animation();

    /**
     * scrollY is what is drawn; targetScrollY is where the wheel sends it, and scrollY eases
     * toward it each frame.
     */
    private float scrollY           = 0f;
    private float targetScrollY     = 0f;

    private static final class_2960 LOGO = class_2960.method_60655("client", "textures/logo.png");

    public SettingsScreen(class_437 parent, class_315 gameOptions) {
        super(class_2561.method_43470("Settings"));
        this.parent  = parent;
        // Null gameOptions is replaced so no later call needs a null check on options.
        this.options = gameOptions != null ? gameOptions : mc.field_1690;
    }

    @Override
    protected void method_25426() {
        // Resetting to 0 before running replays the 0.35-second fade-in each time this runs, not
        // just the first time.
        alpha.set(0.0);
        alpha.run(1.0, 0.35, Easings.QUAD_OUT);

        scrollY       = 0f;
        targetScrollY = 0f;

        // Rebuilding clears the old list, so running this again never duplicates cards.
        buildCards();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Card order matters: index 0 sits beside the slider and the rest fill rows two per row, so
     * inserting a card shifts every later card's position.
     */
    private void buildCards() {
        cards.clear();

        cards.add(new SettingCard(
                () -> {
                    // The difficulty label and cycling only apply when both checks pass; otherwise
                    // the card shows an online label and opens class_6777 instead.
                    if (mc.field_1687 != null && mc.method_1496()) {
                        class_1267 diff = mc.field_1687.method_8407();
                        return Lang.pick("Сложность: " + diff.method_5463().getString(), "Difficulty: " + diff.method_5463().getString());
                    } else {
                        return Lang.pick("Онлайн...", "Online...");
                    }
                },
                "j", false,
                () -> {
                    if (mc.field_1687 != null && mc.method_1496()) {
                        // cycle to the next difficulty
                        class_1267 diff = mc.field_1687.method_8407();
                        // Wraps with modulo, so the last enum value steps back to ordinal 0; with
                        // four values, ordinal 3 becomes (3 + 1) % 4 = 0.
                        class_1267 next = class_1267.values()[(diff.ordinal() + 1) % class_1267.values().length];
                        // The change is only sent as a class_4210 packet; the shown label updates
                        // when method_8407 later reports the new value.
                        if (mc.method_1562() != null) {
                            mc.method_1562().method_52787(new class_4210(next));
                        }
                    } else {
                        mc.method_1507(new class_6777(this, options));
                    }
                }
        ));

        cards.add(new SettingCard(
                "Настройки графики...", "Video Settings...", "b", false,
                () -> {
                    // The screen class is found by name at runtime, so this compiles and runs
                    // without that class present.
                    try {
                        class_437 sodiumScreen = (class_437) Class.forName("net.caffeinemc.mods.sodium.client.gui.VideoSettingsScreen")
                                .getMethod("createScreen", class_437.class)
                                .invoke(null, this);
                        mc.method_1507(sodiumScreen);
                    } catch (Throwable ignored) {
                        mc.method_1507(new class_446(this, mc, options));
                    }
                }
        ));

        cards.add(new SettingCard(
                "Моды...", "Mods...", "d", false,
                () -> {
                    // Unlike the video card, there is no fallback: on failure the trace is printed
                    // and this screen stays open.
                    try {
                        class_437 modsScreen = (class_437) Class.forName("com.terraformersmc.modmenu.gui.ModsScreen")
                                .getConstructor(class_437.class)
                                .newInstance(this);
                        mc.method_1507(modsScreen);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
        ));

        cards.add(new SettingCard(
                "Шейдеры...", "Shader Packs...", "a", false,
                () -> {
                    try {
                        class_437 shaderScreen = (class_437) Class.forName("net.irisshaders.iris.gui.screen.ShaderPackScreen")
                                .getConstructor(class_437.class)
                                .newInstance(this);
                        mc.method_1507(shaderScreen);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
        ));

        cards.add(new SettingCard(
                "Наборы ресурсов...", "Resource Packs...", "n", false,
                () -> mc.method_1507(new class_5375(mc.method_1520(), this::onResourcePacksApplied, mc.method_1479(), class_2561.method_43471("resourcePack.title")))
        ));

        cards.add(new SettingCard(
                "Музыка и звуки...", "Music & Sounds...", "c", false,
                () -> mc.method_1507(new class_443(this, options))
        ));

        cards.add(new SettingCard(
                "Настройки чата...", "Chat Settings...", "h", false,
                () -> mc.method_1507(new class_404(this, options))
        ));

        cards.add(new SettingCard(
                "Назначение клавиш...", "Key Binds...", "k", false,
                () -> mc.method_1507(new class_6599(this, options))
        ));

        cards.add(new SettingCard(
                "Настройки мыши...", "Mouse Settings...", "f", false,
                () -> {
                    try {
                        // Reflection with setAccessible reaches a constructor that may not be
                        // public; any failure opens class_458, the same screen the Controls card
                        // opens.
                        Constructor<?> ctor = Class.forName("net.minecraft.class_453").getDeclaredConstructor(class_437.class, class_315.class);
                        ctor.setAccessible(true);
                        mc.method_1507((class_437) ctor.newInstance(this, options));
                    } catch (Throwable e) {
                        mc.method_1507(new class_458(this, options));
                    }
                }
        ));

        cards.add(new SettingCard(
                "Внешний вид...", "Skin Customization...", "m", false,
                () -> mc.method_1507(new class_440(this, options))
        ));

        cards.add(new SettingCard(
                "Управление...", "Controls...", "k", false,
                () -> mc.method_1507(new class_458(this, options))
        ));

        cards.add(new SettingCard(
                "Язык...", "Language...", "l", false,
                () -> mc.method_1507(new class_426(this, options, mc.method_1526()))
        ));

        cards.add(new SettingCard(
                "Специальные возможности...", "Accessibility...", "o", false,
                () -> mc.method_1507(new class_4189(this, options))
        ));

        // Kept out of cards so the grid loop never places it; it is laid out separately below the
        // grid.
        doneButton = new SettingCard(
                "Готово", "Done", "i", true,
                () -> method_25419()
        );
    }

    /**
     * Callback from the pack screen: hands the manager to options.method_49598, then reopens this
     * screen.
     */
    private void onResourcePacksApplied(class_3283 manager) {
        this.options.method_49598(manager);
        field_22787.method_1507(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // With method_4495 returning 2, scaleFix is 1 and units pass through; with 4 it is 0.5, so
        // a width of 960 becomes 1920 layout units.
        scaleFix    = 2.0f / mc.method_22683().method_4495();
        int   screenWidth  = (int) (mc.method_22683().method_4486()  / scaleFix);
        int   screenHeight = (int) (mc.method_22683().method_4502() / scaleFix);
        lastMouseX  = (int) (mouseX / scaleFix);
        lastMouseY  = (int) (mouseY / scaleFix);

        alpha.update();
        float fade = alpha.get();

        // Moves a quarter of the remaining gap per frame: target 16 from 0 gives 4, then 7, then
        // 9.25, approaching without overshoot.
        scrollY += (targetScrollY - scrollY) * 0.25f;

        // Push and pop are both guarded by the same null check, so they stay balanced.
        if (context != null) context.method_51448().pushMatrix();
        Render2D.beginOverlay();

        // With field_1687 set, a dark translucent rectangle and blur cover the view; otherwise a
        // menu texture is drawn behind the blur.
        if (mc.field_1687 != null) {
            RenderUtil.Render2D.rect(0f, 0f, screenWidth, screenHeight, ColorUtil.getColor(10, 10, 14, fade * 0.94f));
            ScreenBlur.capture(3);
            RenderUtil.Blur.blur(0f, 0f, screenWidth, screenHeight, fade, ColorUtil.getColor(0, fade * 0.35f));
            ScreenBlur.capture(4);
        } else {
            // menu backdrop, slightly enlarged and shifted against the cursor for a parallax effect
            float parallax = 0.05f;
            // The image is 10% larger than the screen and shifted against the cursor; on a
            // 400-wide screen it starts at x = -20 and the mouse at x = 0 shifts it by (200 - 0) *
            // 0.05 = 10, so the edges stay covered.
            float offsetX  = (screenWidth / 2f - (float) lastMouseX) * parallax;
            float offsetY  = (screenHeight / 2f - (float) lastMouseY) * parallax;
            float zoom     = 1.1f;
            float bgW      = screenWidth * zoom;
            float bgH      = screenHeight * zoom;
            RenderUtil.Images.texture(class_2960.method_60655("client", "textures/frame/menu.png"),
                    (screenWidth - bgW) / 2f + offsetX, (screenHeight - bgH) / 2f + offsetY, bgW, bgH, ColorUtil.getColor(255, fade));
            ScreenBlur.capture(2);
            RenderUtil.Blur.blur(0f, 0f, screenWidth, screenHeight, fade, ColorUtil.getColor(0, fade * 0.25f));
            ScreenBlur.capture(4);
        }

        renderContent(screenWidth, screenHeight, fade);

        Render2D.endOverlay();
        if (context != null) context.method_51448().popMatrix();
    }

    /**
     * Works in layout units from method_25394; W and H are the scaled screen size.
     */
    private void renderContent(int W, int H, float fade) {
        float gap      = 3.5f;
        // Caps the column at 270 but keeps 12 units of margin on each side on narrow screens; at
        // 270, each card is (270 - 3.5) / 2 = 133.25 wide.
        float colWidth = Math.min(270f, W - 24f);
        float cardW    = (colWidth - gap) / 2f;
        float cardH    = 18.5f;
        float totalW   = cardW * 2f + gap;

        float logoSize  = 14f;
        float logoGap   = 2f;
        float titleSize = 10.5f;
        // 14 + 2 + 10.5 + 9 = 35.5 units for logo, title and spacing.
        float headerH   = logoSize + logoGap + titleSize + 9f;

        int   gridRows  = 8;
        // Height is fixed at eight rows whatever the card count: 8 * 18.5 + 7 * 3.5 = 172.5.
        float gridH     = gridRows * cardH + (gridRows - 1) * gap;

        float doneH     = 19f;
        float doneGap   = 6f;

        float totalH = headerH + gridH + doneGap + doneH;
        // Total height is 35.5 + 172.5 + 6 + 19 = 233, so the block is centred whenever H is at
        // least 249 and pinned otherwise.
        float startY = H / 2f - totalH / 2f + scrollY;
        // When the content is taller than the screen, it is pinned 8 units from the top, and the
        // scroll moves it from there.
        if (totalH > H - 16f) {
            startY = 8f + scrollY;
        }

        // At fade 0 the content sits 15 units lower and rises to its rest position as the fade
        // reaches 1.
        float slideOffset  = (1f - fade) * 15f;
        float animatedStart = startY + slideOffset;

        float logoY   = animatedStart;
        float titleY  = logoY + logoSize + logoGap;

        RenderUtil.Images.texture(LOGO, W / 2f - logoSize / 2f, logoY, logoSize, logoSize, ColorUtil.getColor(255, fade));

        Fonts.sf_regular.drawCentered(Lang.pick("Настройки", "Settings"), W / 2, titleY, titleSize, ColorUtil.getColor(255, fade));

        float gridY = animatedStart + headerH;
        float gridX = W / 2f - totalW / 2f;

        // the FOV slider takes the left slot of the first row
        fovCardX = gridX; fovCardY = gridY; fovCardW = cardW; fovCardH = cardH;
        renderFovCard(fovCardX, fovCardY, fovCardW, fovCardH, fade);

        // Row 0 is special: the slider occupies the left slot, so the first card takes the right
        // slot.
        if (!cards.isEmpty()) {
            SettingCard nextCard = cards.get(0);
            nextCard.update(lastMouseX, lastMouseY);
            nextCard.draw(gridX + cardW + gap, gridY, cardW, cardH, fade);
        }

        for (int row = 1; row < gridRows; row++) {
            float cy = gridY + row * (cardH + gap);
            // Rows from 1 on take cards two at a time starting at index 1: row 1 gets 1 and 2, row
            // 2 gets 3 and 4; indices past the list end are skipped.
            int idxL = 1 + (row - 1) * 2;
            int idxR = idxL + 1;

            if (idxL < cards.size()) {
                SettingCard cardL = cards.get(idxL);
                cardL.update(lastMouseX, lastMouseY);
                cardL.draw(gridX, cy, cardW, cardH, fade);
            }
            if (idxR < cards.size()) {
                SettingCard cardR = cards.get(idxR);
                cardR.update(lastMouseX, lastMouseY);
                cardR.draw(gridX + cardW + gap, cy, cardW, cardH, fade);
            }
        }

        float doneY = gridY + gridH + doneGap;
        // With the full 270 column, 270 * 0.6 = 162 is capped to 130.
        float doneW = Math.min(130f, totalW * 0.6f);
        float doneX = W / 2f - doneW / 2f;
        if (doneButton != null) {
            doneButton.update(lastMouseX, lastMouseY);
            doneButton.draw(doneX, doneY, doneW, doneH, fade);
        }
    }

    /**
     * Draws the slider and, while dragging, writes the new value to options every frame before
     * drawing it.
     */
    private void renderFovCard(float cx, float cy, float cw, float ch, float fade) {
        boolean hov = MathUtil.isHovered((float) lastMouseX, (float) lastMouseY, cx, cy, cw, ch);
        fovHover.update();
        // Stays highlighted while dragging even if the cursor leaves the card.
        fovHover.run((hov || fovDragging) ? 1.0 : 0.0, 0.18, Easings.QUAD_OUT);
        float hv = fovHover.get();

        int fov = options.method_41808().method_41753();

        // slider maps 0..1 of the card width onto FOV 30..110
        if (fovDragging) {
            float pct = Math.max(0f, Math.min(1f, ((float) lastMouseX - cx) / cw));
            // Cursor at three eighths of the width gives 30 + 0.375 * 80 = 60; the clamp keeps any
            // drag outside the card within 30..110.
            int newFov = Math.round(30f + pct * 80f);
            if (newFov != fov) { options.method_41808().method_41748(newFov); fov = newFov; }
        }

        // Inverse of the drag mapping: FOV 70 fills (70 - 30) / 80 = half the bar; values outside
        // 30..110 are clamped for drawing only.
        float fillPct = Math.max(0f, Math.min(1f, (fov - 30f) / 80f));

        RenderUtil.Render2D.rect(cx, cy, cw, ch, ColorUtil.getColor(18, 18, 22, fade * (0.5f + hv * 0.15f)), 5f);
        RenderUtil.Blur.blur(cx, cy, cw, ch, fade, 5f, ColorUtil.getColor(14, fade * (0.32f + hv * 0.10f)));

        // Skips the bar when it would be under 1% full, which covers FOV 30.
        if (fillPct > 0.01f) {
            RenderUtil.Render2D.rect(cx + 2f, cy + ch - 3f, (cw - 4f) * fillPct, 1.8f, ColorUtil.replAlpha(ColorUtil.client(), fade * (0.25f + hv * 0.20f)), 1f);
        }

        String fovLabel;
        // Only exactly 70 and 110 get named labels; every other value shows its number.
        if (fov == 70) {
            fovLabel = Lang.pick("Поле зрения: Нормально", "FOV: Normal");
        } else if (fov == 110) {
            fovLabel = Lang.pick("Поле зрения: Quake Pro", "FOV: Quake Pro");
        } else {
            fovLabel = Lang.pick("Поле зрения: ", "FOV: ") + fov;
        }

        int lc = ColorUtil.replAlpha(ColorUtil.getColor(255), fade * (0.65f + hv * 0.35f));
        Fonts.sf_regular.draw(fovLabel, cx + 7f, cy + ch / 2f - 3.5f, 6.2f, lc);

        String fovVal = String.valueOf(fov);
        // Number colour blends from grey toward the client colour as the hover animation rises.
        int    fc     = ColorUtil.overCol(ColorUtil.getColor(180), ColorUtil.client(), hv);
        Fonts.sf_regular.draw(fovVal, cx + cw - Fonts.sf_regular.getWidth(fovVal, 5.8f) - 7f, cy + ch / 2f - 3.2f, 5.8f, ColorUtil.replAlpha(fc, fade * (0.45f + hv * 0.55f)));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel step moves the target 16 units; the sign of verticalAmount sets the
        // direction.
        targetScrollY += (float) verticalAmount * 16f;
        // Clamps the target to -120..30, so content can move up at most 120 units and down at most
        // 30.
        targetScrollY  = Math.min(30f, Math.max(-120f, targetScrollY));
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        float mx = (float)(click.comp_4798() / scaleFix);
        float my = (float)(click.comp_4799() / scaleFix);

        // Only button value 0 is handled here; other buttons go straight to the inherited handler.
        if (click.method_74245() == 0) {
            // A press on the slider both starts the drag and sets the value at once, so a plain
            // click also jumps to that point.
            if (MathUtil.isHovered(mx, my, fovCardX, fovCardY, fovCardW, fovCardH)) {
                fovDragging = true;
                float pct = Math.max(0f, Math.min(1f, (mx - fovCardX) / fovCardW));
                options.method_41808().method_41748(Math.round(30f + pct * 80f));
                return true;
            }

            // Uses the hovered flags from the last render, not the click position; the first
            // hovered card in list order wins and stops the search.
            for (SettingCard card : cards) {
                if (card.isHovered()) {
                    card.onClick();
                    return true;
                }
            }

            if (doneButton != null && doneButton.isHovered()) {
                doneButton.onClick();
                return true;
            }
        }
        // Anything not consumed above goes to the inherited handler.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Uses only the x coordinate, so vertical movement during a drag has no effect on the
        // value.
        if (fovDragging) {
            float mx = (float)(click.comp_4798() / scaleFix);
            float pct = Math.max(0f, Math.min(1f, (mx - fovCardX) / fovCardW));
            options.method_41808().method_41748(Math.round(30f + pct * 80f));
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Consumes the release that ends a drag so it doesn't reach the inherited handler.
        if (fovDragging) {
            fovDragging = false;
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape goes through the same exit path as the finish card, so options are saved either
        // way.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Saves options before switching screens.
        options.method_1640();
        if (parent != null) {
            mc.method_1507(parent);
        } else {
            mc.method_1507(new MainMenuScreen());
        }
    }

    @Override
    public void method_25432() {
        // Saves options again here as well as in method_25419.
        options.method_1640();
    }

    @Environment(EnvType.CLIENT)
    private static class SettingCard {
        private final String titleRu;
        private final String titleEn;
        /**
         * When set, it is called on every draw, so the title follows live state; the fixed titles
         * are then ignored.
         */
        private final Supplier<String> dynamicTitle;
        private final String icon;
        private final boolean isDoneButton;
        private final Runnable action;
        private final Animation hoverAnim = new Animation();

        private boolean hovered;
        /**
         * Rectangle from the previous draw; update tests against it, so hover reflects last
         * frame's layout.
         */
        private float lastX, lastY, lastW, lastH;

        /**
         * Fixed-title card; the shown text is chosen between the two strings by Lang.pick at draw
         * time.
         */
        public SettingCard(String titleRu, String titleEn, String icon, boolean isDoneButton, Runnable action) {
            this.titleRu      = titleRu;
            this.titleEn      = titleEn;
            this.dynamicTitle = null;
            this.icon         = icon;
            this.isDoneButton = isDoneButton;
            this.action       = action;
            hoverAnim.set(0.0);
        }

        /**
         * Live-title card; the supplier must not return null, since its result is drawn directly.
         */
        public SettingCard(Supplier<String> dynamicTitle, String icon, boolean isDoneButton, Runnable action) {
            this.titleRu      = null;
            this.titleEn      = null;
            this.dynamicTitle = dynamicTitle;
            this.icon         = icon;
            this.isDoneButton = isDoneButton;
            this.action       = action;
            hoverAnim.set(0.0);
        }

        public String getTitle() {
            if (dynamicTitle != null) return dynamicTitle.get();
            return Lang.pick(titleRu, titleEn);
        }

        /**
         * Call before draw each frame: it takes the rectangle from the previous draw, and that is
         * also what clicks depend on.
         */
        public void update(double mouseX, double mouseY) {
            this.hovered = MathUtil.isHovered((float) mouseX, (float) mouseY, lastX, lastY, lastW, lastH);
            hoverAnim.update();
            hoverAnim.run(hovered ? 1.0 : 0.0, 0.18, Easings.QUAD_OUT);
        }

        /**
         * Stores the rectangle first so the next update and click checks match what is on screen
         * now.
         */
        public void draw(float x, float y, float w, float h, float alpha) {
            this.lastX = x;
            this.lastY = y;
            this.lastW = w;
            this.lastH = h;

            float hv     = hoverAnim.get();
            float radius = 5f;
            int   iconC  = ColorUtil.overCol(ColorUtil.getColor(200), ColorUtil.client(), hv);

            RenderUtil.Render2D.rect(x, y, w, h, ColorUtil.getColor(18, 18, 22, alpha * (0.5f + hv * 0.15f)), radius);
            RenderUtil.Blur.blur(x, y, w, h, alpha, radius, ColorUtil.getColor(14, alpha * (0.32f + hv * 0.12f)));

            int tc = ColorUtil.replAlpha(ColorUtil.getColor(255), alpha * (0.6f + hv * 0.4f));
            // The finish card is drawn with a centred, larger title and no icon; other cards are
            // left-aligned with an optional icon at the right.
            if (isDoneButton) {
                Fonts.sf_regular.drawCentered(getTitle(), x + w / 2f, y + h / 2f - 3.5f, 6.8f, tc);
            } else {
                Fonts.sf_regular.draw(getTitle(), x + 7f, y + h / 2f - 3.5f, 6.2f, tc);
                // A null or empty icon string just leaves out the icon.
                if (icon != null && !icon.isEmpty()) {
                    Fonts.icon.drawCentered(icon, x + w - 10f, y + h / 2f - 2.8f, 5.2f, ColorUtil.replAlpha(iconC, alpha * (0.35f + hv * 0.65f)));
                }
            }
        }

        public boolean isHovered() {
            return hovered;
        }

        /**
         * A card with no action ignores clicks instead of throwing.
         */
        public void onClick() {
            if (action != null) {
                action.run();
            }
        }
    }
}
