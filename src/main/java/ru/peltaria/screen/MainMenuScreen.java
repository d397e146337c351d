/*
 * Each frame maps the GUI into a fixed layout space and draws a backdrop that shifts slightly
 * against the mouse. It blurs the backdrop, then lays out the logo, the title and a column of four
 * buttons, centred vertically. An animation fades everything in and slides the content up into
 * place after each init. Buttons keep the rectangle they were last drawn in, so a left click
 * mapped into the same space runs the action of the button under it.
 */
package ru.peltaria.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_429;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_526;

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

/**
 * Stands in for the title screen: singleplayer, multiplayer, options and quit. It must not extend
 * class_442, or TitleScreenMixin would open it again from its own init.
 */
@Environment(EnvType.CLIENT)
public class MainMenuScreen extends class_437 implements IMinecraft {

    /**
     * The logo and backdrop textures, both under the "client" namespace.
     */
    private static final class_2960 LOGO = class_2960.method_60655("client", "textures/logo.png");
    private static final class_2960 BACKDROP = class_2960.method_60655("client", "textures/frame/menu.png");

    /**
     * Fade-in progress, read after clamping to 0 to 1.
     */
    private final Animation alpha = new Animation();
    /**
     * List order is display order, and only the first button uses the accent fill.
     */
    private final List<MenuButton> buttons = List.of(
            // The vanilla screens, as the title screen opens them, with this screen as the parent; the
            // mixins put ServerListScreen and SettingsScreen in place of the last two.
            new MenuButton("Одиночная игра", "Singleplayer", true, () -> mc.method_1507(new class_526(this))),
            new MenuButton("Сетевая игра", "Multiplayer", false, () -> mc.method_1507(new class_500(this))),
            new MenuButton("Настройки", "Options", false, () -> mc.method_1507(new class_429(this, mc.field_1690))),
            new MenuButton("Выход", "Quit", false, () -> mc.method_1592()));

    /**
     * Factor between GUI coordinates and layout space. Render sets it and the click handler reuses
     * it; it is 1 before the first frame.
     */
    private float scaleFix = 1f;

    public MainMenuScreen() {
        super(class_2561.method_43470("MainMenu"));
    }

    @Override
    protected void method_25426() {
        // Restarts the fade on every init, including a return from a child screen.
        alpha.set(0);
        alpha.run(1, 0.45, Easings.BACK_OUT);
    }

    /**
     * Left empty so the default screen background is not drawn under the custom one.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The layout space always has the width of the framebuffer over 2. At GUI scale 4 on a
        // 1920-wide window, the scaled width is 480 and scaleFix is 0.5, so w = 960, the same as
        // at scale 2.
        scaleFix = 2.0f / mc.method_22683().method_4495();
        int w = (int) (mc.method_22683().method_4486() / scaleFix);
        int h = (int) (mc.method_22683().method_4502() / scaleFix);
        // The mouse is mapped into the same space as the layout.
        float mx = mouseX / scaleFix, my = mouseY / scaleFix;
        alpha.update();
        // BACK_OUT overshoots past 1, so the value is clamped before being used as alpha.
        float a = MathUtil.clamp(alpha.get(), 0f, 1f);

        // The matrix push and pop bracket the overlay drawing, and both are skipped when there is
        // no context.
        if (context != null) context.method_51448().pushMatrix();
        Render2D.beginOverlay();

        float bgW = w * 1.1f, bgH = h * 1.1f;
        // The backdrop is 10% larger than the screen and centred, leaving a 0.05·w margin on each
        // side. It moves 5% of the mouse's distance from the centre the other way, at most
        // 0.025·w, so its edges never come into view.
        RenderUtil.Images.texture(BACKDROP, (w - bgW) / 2f + (w / 2f - mx) * 0.05f, (h - bgH) / 2f + (h / 2f - my) * 0.05f, bgW, bgH, ColorUtil.getColor(255, a));
        ScreenBlur.capture(2);
        RenderUtil.Blur.blur(0f, 0f, w, h, a, ColorUtil.getColor(0, a * 0.25f));
        ScreenBlur.capture(4);

        float btnW = 130f, btnH = 19f, gap = 4f;
        // The column is 36 units of logo and title plus 4 × (19 + 4) = 92 for the buttons, 128 in
        // all, centred. While fading in, it sits up to 15 units lower.
        float top = h / 2f - (36f + buttons.size() * (btnH + gap)) / 2f + (1f - a) * 15f;
        RenderUtil.Images.texture(LOGO, w / 2f - 9f, top, 18f, 18f, ColorUtil.getColor(255, a));
        Fonts.sf_regular.drawCentered(Lang.pick("Главное меню", "Main Menu"), w / 2f, top + 21f, 10.5f, ColorUtil.getColor(255, a));
        float y = top + 38f;
        for (MenuButton button : buttons) {
            button.draw(w / 2f - btnW / 2f, y, btnW, btnH, mx, my, a);
            y += btnH + gap;
        }

        Render2D.endOverlay();
        if (context != null) context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The click is mapped with the last frame's scaleFix, so it matches the stored button
        // rectangles.
        float mx = (float) (click.comp_4798() / scaleFix), my = (float) (click.comp_4799() / scaleFix);
        // Only the left button runs actions; other buttons go to the default handling.
        if (click.method_74245() == 0) {
            for (MenuButton button : buttons) {
                if (button.contains(mx, my)) {
                    button.action.run();
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    /** Closing to nothing with no world would only bring the title screen, and so this one, back. */
    @Override
    public boolean method_25422() {
        // Returning false means Escape does nothing here.
        return false;
    }

    @Environment(EnvType.CLIENT)
    private static class MenuButton {
        private final String ru, en;
        private final boolean primary;
        private final Runnable action;
        private final Animation hover = new Animation();
        private float x, y, w, h;

        MenuButton(String ru, String en, boolean primary, Runnable action) {
            this.ru = ru;
            this.en = en;
            this.primary = primary;
            this.action = action;
        }

        boolean contains(float mx, float my) {
            return MathUtil.isHovered(mx, my, x, y, w, h);
        }

        void draw(float x, float y, float w, float h, float mx, float my, float a) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            hover.update();
            // The hover value eases toward 1 while the mouse is over the button and toward 0
            // otherwise, over 0.18.
            hover.run(contains(mx, my) ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float hv = hover.get();
            // The primary button fills with the client colour and the others with dark grey; hover
            // raises the alpha of both, and of the text.
            int fill = primary ? ColorUtil.replAlpha(ColorUtil.client(), a * (0.35f + hv * 0.25f))
                    : ColorUtil.getColor(20, 20, 26, a * (0.45f + hv * 0.18f));
            RenderUtil.Render2D.rect(x, y, w, h, fill, 4.5f);
            RenderUtil.Blur.blur(x, y, w, h, a, 4.5f, ColorUtil.getColor(14, a * (0.28f + hv * 0.12f)));
            Fonts.sf_regular.drawCentered(Lang.pick(ru, en), x + w / 2f, y + h / 2f - 3.8f, 6.5f, ColorUtil.getColor(255, a * (0.6f + hv * 0.4f)));
        }
    }
}
