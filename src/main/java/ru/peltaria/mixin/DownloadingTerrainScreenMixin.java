/*
 * Restyles another screen with the same fading, sliding panel, adding a ring of 40 dots that spins
 * around the logo. It shows the screen title, a subtitle chosen by the shadowed boolean, and a
 * button once the shadowed counter reaches 1. The screen has no mouse handler of its own: the
 * existing widgets are moved under the drawn button and handle clicks themselves. A tick hook at
 * TAIL closes the screen early once the counter reaches 4, the client's field_1724 is non-null and
 * the boolean is false.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_418;
import net.minecraft.class_437;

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
@Mixin(class_418.class)
public abstract class DownloadingTerrainScreenMixin extends class_437 {

    @Shadow private int field_2451;
    @Shadow private boolean field_18974;

    protected DownloadingTerrainScreenMixin(class_2561 title) { super(title); }

    @Unique private final Animation halal$alpha = new Animation();
    @Unique private final Animation halal$cancelHover = new Animation();

    @Unique private float halal$scaleFix = 1f;

    @Unique private static final class_2960 HALAL$LOGO = class_2960.method_60655("client", "textures/logo.png");

    @Inject(method = "method_25426", at = @At("HEAD"))
    private void onInit(CallbackInfo info) {
        halal$alpha.set(0);
        // Each init resets and replays the fade; it rises from 0 to 1 with duration 0.4.
        halal$alpha.run(1, 0.4, Easings.QUAD_OUT);
    }

    @Inject(method = "method_25393", at = @At("TAIL"))
    private void onTickFastJoin(CallbackInfo info) {
        class_310 mc = class_310.method_1551();
        // All three conditions are rechecked every tick, so the screen stays open until they hold
        // together.
        if (this.field_2451 >= 4 && mc.field_1724 != null && !this.field_18974) {
            // A failing call is swallowed and leaves the screen open, so the attempt repeats on
            // the next tick.
            try {
                mc.field_1724.method_7331();
                mc.method_1507(null);
            } catch (Throwable ignored) {}
        }
    }

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void onRenderBackground(class_332 g, int mx, int my, float d, CallbackInfo ci) {
        // Cancelling the background call keeps it from drawing under the panel.
        ci.cancel();
    }

    protected void method_57728(class_332 g, float d) {}

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void onRenderDownloadingTerrain(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The original render body is skipped; this method draws the whole screen.
        ci.cancel();
        class_310 mc = class_310.method_1551();
        halal$scaleFix = 2f / mc.method_22683().method_4495();
        int w = (int)(mc.method_22683().method_4486() / halal$scaleFix);
        int h = (int)(mc.method_22683().method_4502() / halal$scaleFix);
        float mx = mouseX / halal$scaleFix;
        float my = mouseY / halal$scaleFix;
        halal$alpha.update();
        float a = halal$alpha.get();
        if (g != null) g.method_51448().pushMatrix();
        Render2D.beginOverlay();
        RenderUtil.Render2D.rect(0, 0, w, h, ColorUtil.getColor(14, 15, 20, a));
        float pw = 250, ph = 136;
        // The panel slides up by as much as 14 units while fading in.
        float px = (w - pw) / 2f, py = (h - ph) / 2f + (1f - a) * 14f;
        RenderUtil.Render2D.rect(px, py, pw, ph, ColorUtil.getColor(18, 18, 22, a * 0.92f), 8f);
        RenderUtil.Render2D.outline(px, py, pw, ph, 1f, ColorUtil.getColor(255, 255, 255, a * 0.1f), 8f);
        // The logo and the dot ring share this centre, 34 units below the panel top.
        float cy = py + 34f, cx = px + pw / 2f;
        float ls = 22f;
        RenderUtil.Images.texture(HALAL$LOGO, cx - ls / 2f, cy - ls / 2f, ls, ls, ColorUtil.getColor(255, a));
        long time = System.currentTimeMillis();
        // One full turn every 2000 ms. At 500 ms into a cycle the angle is 90 degrees.
        float angle = (time % 2000L) / 2000f * 360f;
        float r = 20f, dotSize = 1.4f;
        int segments = 40;
        int bc = ColorUtil.replAlpha(0xFFC084FC, a);
        for (int s = 0; s < segments; s++) {
            double rad = Math.toRadians(angle + s * (360.0 / segments));
            // The alpha argument grows with the index, from 0 for s = 0 to 39/40 of a for s = 39,
            // which gives the ring a fading tail.
            int dc = ColorUtil.replAlpha(bc, a * ((float) s / segments));
            float dx = cx + (float) Math.cos(rad) * r;
            float dy = cy + (float) Math.sin(rad) * r;
            // Each dot is a filled square drawn through the context. For example, dx = 100 covers
            // 98 to 102 after the int casts.
            g.method_25294((int) (dx - dotSize), (int) (dy - dotSize), (int) (dx + dotSize + 1), (int) (dy + dotSize + 1), dc);
        }
        // The heading uses the screen title and falls back to a localized label when the title is
        // null.
        String status = this.method_25440() != null ? this.method_25440().getString() : Lang.pick("Загрузка мира", "Loading Terrain");
        float ty = cy + r + 10f;
        Fonts.sf_bold.drawCentered(status, cx, ty, 9.5f, ColorUtil.getColor(255, a));
        // Dots cycle from 0 to 3 every 450 ms, using the same timestamp as the spinner.
        int dots = (int)((time / 450L) % 4L);
        StringBuilder ds = new StringBuilder();
        for (int k = 0; k < dots; k++) ds.append(".");
        // The shadowed boolean selects both this subtitle and the button label below.
        String sub = (this.field_18974 ? Lang.pick("Режим наблюдателя", "Spectator mode") : Lang.pick("Возрождение", "Respawning")) + ds.toString();
        Fonts.sf_regular.drawCentered(sub, cx, ty + 14f, 7f, ColorUtil.getColor(200, a * 0.7f));
        // While the counter is 0, no button is drawn and the hover animation is not updated, so it
        // stays where it was.
        if (this.field_2451 >= 1) {
            float bw = 96, bh = 20;
            float bx = px + (pw - bw) / 2f, by = py + ph - bh - 12f;
            boolean hov = MathUtil.isHovered(mx, my, bx, by, bw, bh);
            halal$cancelHover.update();
            halal$cancelHover.run(hov ? 1 : 0, 0.18, Easings.QUAD_OUT);
            float hc = halal$cancelHover.get();
            RenderUtil.Render2D.rect(bx, by, bw, bh, ColorUtil.getColor(26, 26, 34, a * (0.65f + hc * 0.3f)), 4.5f);
            RenderUtil.Render2D.outline(bx, by, bw, bh, 1f, ColorUtil.getColor(255, 255, 255, a * (0.08f + hc * 0.15f)), 4.5f);
            int tc = ColorUtil.getColor(255, a * (0.65f + hc * 0.35f));
            String bt = this.field_18974 ? Lang.pick("Наблюдать", "Spectate") : Lang.pick("Возродиться", "Respawn");
            Fonts.sf_regular.drawCentered(bt, bx + bw / 2f, by + bh / 2f - 3.8f, 6.5f, tc);
            int sx = (int)(bx * halal$scaleFix), sy = (int)(by * halal$scaleFix);
            int sw = (int)(bw * halal$scaleFix), sh = (int)(bh * halal$scaleFix);
            // Child widgets get the drawn button's rectangle in window units. Clicking there
            // reaches them, since this mixin handles no mouse input.
            for (Object o : this.method_25396()) {
                if (o instanceof class_339 btn) btn.method_55444(sw, sh, sx, sy);
            }
        }
        Render2D.endOverlay();
        if (g != null) g.method_51448().popMatrix();
    }

}
