/*
 * Replaces the target screen's drawing with a custom panel that fades and slides in, showing a
 * logo, a localized heading, the current status text with animated dots, and a Cancel button. The
 * init hook restarts the fade, and each render recomputes the scale factor and the Cancel
 * rectangle. The mouse handler hit-tests against those stored values, so clicks use the layout of
 * the last frame drawn. Cancelling, by click or Escape, sets the shadowed flag, tries to
 * disconnect the held connection with the translated "connect.aborted" message, and opens the
 * stored parent screen.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_412;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.lang.Lang;
import ru.peltaria.utils.animation.Animation;
import ru.peltaria.utils.animation.Easings;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.math.MathUtil;
import ru.peltaria.utils.render.Render2D;
import ru.peltaria.utils.render.RenderUtil;
import ru.peltaria.utils.render.font.Fonts;

@Environment(EnvType.CLIENT)
@Mixin(class_412.class)
public abstract class ConnectScreenMixin extends class_437 {

    @Shadow private class_2561 field_2413;
    @Shadow @Final private class_437 field_2412;
    @Shadow private volatile boolean field_2409;
    @Shadow private volatile class_2535 field_2411;

    protected ConnectScreenMixin(class_2561 title) { super(title); }

    @Unique private final Animation halal$alpha = new Animation();
    @Unique private final Animation halal$cancelHover = new Animation();

    /**
     * Ratio of a fixed scale of 2 to the window's current scale factor. The panel is laid out in
     * this space, so mouse and window values are divided by it and button rectangles are
     * multiplied back. For example, a window scale of 4 gives 0.5, and mouse x 100 becomes 200.
     */
    @Unique private float halal$scaleFix = 1f;
    /**
     * The Cancel rectangle starts far off screen, so a click before the first render cannot hit
     * it; every render overwrites these values.
     */
    @Unique private float halal$cancelX = -1000, halal$cancelY = -1000, halal$cancelW = 96, halal$cancelH = 20;

    @Unique private static final class_2960 HALAL$LOGO = class_2960.method_60655("client", "textures/logo.png");

    @Inject(method = "method_25426", at = @At("HEAD"))
    private void onInit(CallbackInfo info) {
        // The fade is reset to zero before it runs to one, so each re-init replays the entrance
        // instead of resuming a finished animation.
        halal$alpha.set(0);
        halal$alpha.run(1, 0.45, Easings.QUAD_OUT);
    }

    @Unique
    private void halal$cancelConnection() {
        // The flag is set before the disconnect attempt. Any exception from disconnecting is
        // swallowed, so the switch to the parent screen below still runs.
        this.field_2409 = true;
        if (this.field_2411 != null) {
            try {
                this.field_2411.method_10747(class_2561.method_43471("connect.aborted"));
            } catch (Throwable ignored) {}
        }
        class_310.method_1551().method_1507(field_2412);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean dragging) {
        // Converts the event position into panel space with the factor stored by the last render,
        // so it can be compared with the stored Cancel rectangle.
        float mx = (float) (event.comp_4798() / halal$scaleFix);
        float my = (float) (event.comp_4799() / halal$scaleFix);
        // Only code 0 inside the Cancel rectangle consumes the event; any other press falls
        // through to the superclass.
        if (event.method_74245() == 0 && MathUtil.isHovered(mx, my, halal$cancelX, halal$cancelY, halal$cancelW, halal$cancelH)) {
            halal$cancelConnection();
            return true;
        }
        return super.method_25402(event, dragging);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Escape cancels and returns true, so the superclass never handles the key.
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            halal$cancelConnection();
            return true;
        }
        return super.method_25404(event);
    }

    @Override
   public void method_25420(class_332 g, int mx, int my, float d) {}

    protected void method_57728(class_332 g, float d) {}

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void onRender(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cancelling at HEAD means the original render body never runs, so everything visible
        // comes from this method.
        ci.cancel();
        class_310 mc = class_310.method_1551();
        halal$scaleFix = 2f / mc.method_22683().method_4495();
        int w = (int)(mc.method_22683().method_4486() / halal$scaleFix);
        int h = (int)(mc.method_22683().method_4502() / halal$scaleFix);
        float mx = mouseX / halal$scaleFix;
        float my = mouseY / halal$scaleFix;
        halal$alpha.update();
        float a = halal$alpha.get();
        // The push here pairs with the pop at the end; both are skipped when the context is null.
        if (g != null) g.method_51448().pushMatrix();
        Render2D.beginOverlay();
        RenderUtil.Render2D.rect(0, 0, w, h, ColorUtil.getColor(14, 15, 20, a));
        float pw = 240, ph = 130;
        // The panel is centred and slides up by as much as 16 units while the fade rises. At a =
        // 0.5 it sits 8 units below centre.
        float px = (w - pw) / 2f, py = (h - ph) / 2f + (1f - a) * 16f;
        RenderUtil.Render2D.rect(px, py, pw, ph, ColorUtil.getColor(18, 18, 22, a * 0.9f), 7f);
        RenderUtil.Render2D.outline(px, py, pw, ph, 1f, ColorUtil.getColor(255, 255, 255, a * 0.08f), 7f);
        float cy = py + 12f;
        float ls = 18f;
        RenderUtil.Images.texture(HALAL$LOGO, px + (pw - ls) / 2f, cy, ls, ls, ColorUtil.getColor(255, a));
        float ty = cy + ls + 3f;
        Fonts.sf_bold.drawCentered(Lang.pick("Подключение к серверу", "Connecting to server"), px + pw / 2f, ty, 9.5f, ColorUtil.getColor(255, a));
        // Gives 0 to 3 dots, one step every 400 ms. At 1000 ms, 1000 / 400 = 2 and 2 % 4 = 2, so
        // two dots are shown.
        int dots = (int)((System.currentTimeMillis() / 400L) % 4L);
        StringBuilder ds = new StringBuilder();
        for (int k = 0; k < dots; k++) ds.append(".");
        String status = this.field_2413 != null ? this.field_2413.getString() : Lang.pick("Подключение", "Connecting");
        // Periods are stripped from the status so its own dots do not add to the animated ones.
        // For example, "Connecting..." with one dot becomes "Connecting.".
        String tt = status.replace(".", "").trim() + ds.toString();
        Fonts.sf_regular.drawCentered(tt, px + pw / 2f, ty + 16f, 7f, ColorUtil.getColor(200, a * 0.75f));
        // The rectangle is centred horizontally and sits 12 units above the panel's bottom edge;
        // the click handler reads these stored values.
        halal$cancelW = 96; halal$cancelH = 20;
        halal$cancelX = px + (pw - halal$cancelW) / 2f;
        halal$cancelY = py + ph - halal$cancelH - 12f;
        boolean hov = MathUtil.isHovered(mx, my, halal$cancelX, halal$cancelY, halal$cancelW, halal$cancelH);
        halal$cancelHover.update();
        // The hover target is set every frame. The resulting hc raises the fill alpha factor from
        // 0.65 to 0.95, the outline from 0.08 to 0.23 and the text from 0.65 to 1.0.
        halal$cancelHover.run(hov ? 1 : 0, 0.18, Easings.QUAD_OUT);
        float hc = halal$cancelHover.get();
        int bfill = ColorUtil.getColor(26, 26, 34, a * (0.65f + hc * 0.3f));
        RenderUtil.Render2D.rect(halal$cancelX, halal$cancelY, halal$cancelW, halal$cancelH, bfill, 4.5f);
        int bout = ColorUtil.getColor(255, 255, 255, a * (0.08f + hc * 0.15f));
        RenderUtil.Render2D.outline(halal$cancelX, halal$cancelY, halal$cancelW, halal$cancelH, 1f, bout, 4.5f);
        int tc = ColorUtil.getColor(255, a * (0.65f + hc * 0.35f));
        Fonts.sf_regular.drawCentered(Lang.pick("Отмена", "Cancel"), halal$cancelX + halal$cancelW / 2f, halal$cancelY + halal$cancelH / 2f - 3.8f, 6.5f, tc);
        // Multiplies back to window units. With a factor of 0.5, x 200 becomes 100.
        int sx = (int)(halal$cancelX * halal$scaleFix), sy = (int)(halal$cancelY * halal$scaleFix);
        int sw = (int)(halal$cancelW * halal$scaleFix), sh = (int)(halal$cancelH * halal$scaleFix);
        // Every class_339 child is given the converted size and position, which places the
        // screen's own widgets over the drawn Cancel button.
        for (Object o : this.method_25396()) {
            if (o instanceof class_339 btn) {
                btn.method_55444(sw, sh, sx, sy);
            }
        }
        Render2D.endOverlay();
        if (g != null) g.method_51448().popMatrix();
    }

}
