package ru.peltaria.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.Client;
import ru.peltaria.lang.Lang;
import ru.peltaria.utils.colors.ColorUtil;
import ru.peltaria.utils.render.font.FontInitializer;
import ru.peltaria.utils.render.font.Fonts;

/**
 * Replaces the default loading overlay with a themed Halal splash. Hooks SplashOverlay.method_25394
 * (render at HEAD + cancel) so our frame replaces the vanilla one. Custom logo texture is uploaded
 * lazily under HALAL$LOGO on the client texture manager. Progress ring, dot arc,
 * percent text, and "HALAL CLIENT" / "Halal Edition" labels are drawn procedurally.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public abstract class SplashOverlayMixin {

    @Shadow @Final private class_310 field_18217;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private boolean field_18219;
    @Shadow private float field_17770;
    @Shadow private long field_17771;
    @Shadow private long field_18220;

    /**
     * Every blit uses this id, even when loading the image failed and nothing was registered under
     * it.
     */
    @Unique private static final class_2960 HALAL$LOGO = class_2960.method_60655("client", "textures/logo.png");
    @Unique private static boolean halal$logoLoaded = false;

    @Unique
    private void halal$ensureLogoTexture() {
        // The flag is set before loading, so a missing or broken image is tried only once, not on
        // every frame. It is static, so all overlay instances share it.
        if (halal$logoLoaded) return;
        halal$logoLoaded = true;
        try {
            InputStream in = Client.class.getResourceAsStream("/assets/client/textures/logo.png");
            // Falls back to the particle image. With neither resource present, nothing is
            // registered.
            if (in == null) in = Client.class.getResourceAsStream("/assets/client/textures/particles/client.png");
            if (in == null) return;
            class_1011 img;
            try (InputStream stream = in) { img = class_1011.method_4309(stream); }
            class_1043 tex = new class_1043(() -> "halal_splash_logo", img);
            field_18217.method_1531().method_4616(HALAL$LOGO, tex);
        } catch (Throwable t) { t.printStackTrace(); }
    }

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void onRenderSplash(class_332 ctx, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cancelled first, so the vanilla overlay is skipped on every frame, whichever phase runs
        // below.
        ci.cancel();

        final int sw = ctx.method_51421();
        final int sh = ctx.method_51443();
        final long now = class_156.method_658();

        // Lifecycle timing.
        if (this.field_18219 && this.field_18220 == -1L) this.field_18220 = now;
        // Fractions of the fade times: 350 ms for fade-in and 250 ms for fade-out. For example,
        // 175 ms after field_17771 gives 0.5. A value of -1 means that phase has not started.
        float reloadProgressFadeIn = this.field_17771 > -1L ? (float)(now - this.field_17771) / 350.0F : -1.0F;
        float reloadProgressFadeOut = this.field_18220 > -1L ? (float)(now - this.field_18220) / 250.0F : -1.0F;
        float reloadProgressAlpha = 1.0F;

        // Phase A — overlay fades out over the current screen.
        if (reloadProgressFadeIn >= 0.0F) {
            if (this.field_18217.field_1755 != null) this.field_18217.field_1755.method_47413(ctx, 0, 0, delta);
            else if (this.field_18217.field_1705 != null) this.field_18217.field_1705.method_72738();
            // Alpha falls from 1 to 0 as the fade-in fraction goes from 0 to 1. A fraction of 0.5
            // puts 127 in the top byte of the fill.
            reloadProgressAlpha = 1.0F - class_3532.method_15363(reloadProgressFadeIn, 0.0F, 1.0F);
            ctx.method_71048();
            // Alpha goes in the top byte over RGB 0x0E0F14, the same colour as the opaque base
            // fill below.
            ctx.method_25294(0, 0, sw, sh, (int)(reloadProgressAlpha * 255.0F) << 24 | 0xe0f14);
        } else if (this.field_18219) {
            // The screen is drawn with real mouse coordinates only until the fade-out is complete.
            if (this.field_18217.field_1755 != null && reloadProgressFadeOut < 1.0F) {
                this.field_18217.field_1755.method_47413(ctx, mouseX, mouseY, delta);
            } else if (this.field_18217.field_1705 != null) {
                this.field_18217.field_1705.method_72738();
            }
            // Here alpha rises from 0 to 1 over 250 ms.
            reloadProgressAlpha = class_3532.method_15363(reloadProgressFadeOut, 0.0F, 1.0F);
            ctx.method_71048();
            ctx.method_25294(0, 0, sw, sh, (int)(reloadProgressAlpha * 255.0F) << 24 | 0xe0f14);
        } else {
            // Phase C — clear the main render target and draw a solid base fill.
            try {
                // Inside a try, so a missing device or render target only skips the clear. The
                // fill below still covers the screen. -15855852 is 0xFF0E0F14, an opaque fill.
                if (this.field_18217.method_1522() != null && this.field_18217.method_1522().method_30277() != null)
                    RenderSystem.getDevice().createCommandEncoder().clearColorTexture(this.field_18217.method_1522().method_30277(), -15855852);
            } catch (Throwable ignored) {}
            ctx.method_25294(0, 0, sw, sh, -15855852);
        }

        final float ringProgress = field_17767.method_18229();
        // Smoothed so that each frame moves 5% toward the real progress. From 0 with a target of 1
        // it goes 0.05, then 0.0975, and it stays clamped to [0, 1].
        field_17770 = class_3532.method_15363(field_17770 * 0.95F + ringProgress * 0.050000012F, 0.0F, 1.0F);

        // A nearly transparent frame draws nothing. Once the fade-in is complete, the overlay is
        // also removed here.
        if (reloadProgressAlpha <= 0.01F) {
            if (reloadProgressFadeIn >= 1.0F) this.field_18217.method_18502(null);
            return;
        }

        halal$ensureLogoTexture();

        final float cx = sw / 2.0F;
        final float cy = sh / 2.0F;

        // Subtle brand-tinted glow at top of screen behind logo.
        try {
            int brand = ColorUtil.client();
            int glow = ColorUtil.replAlpha(brand, reloadProgressAlpha * 0.12f);
            ctx.method_25296(0, 0, sw, (int)(sh * 0.35f), glow, 0x00000000);
        } catch (Throwable ignored) {}

        // Logo.
        final float ringRadius = 46.0F;
        final float logoSize = 54.0F;
        final float logoOffsetY = -25.0F;
        final float logoX = cx - logoSize / 2.0F;
        // The logo centre sits 25 px above the screen centre, which is also the ring's centre.
        final float logoY = cy + logoOffsetY - logoSize / 2.0F;
        try {
            int tintLogo = ColorUtil.getColor(255, reloadProgressAlpha);
            ctx.method_25291(class_10799.field_56839,
                    HALAL$LOGO,
                    (int) logoX, (int) logoY,
                    0.0f, 0.0f,
                    (int) logoSize, (int) logoSize,
                    (int) logoSize, (int) logoSize,
                    tintLogo);
        } catch (Throwable ignored) {
            // Fallback — untinted blit.
            try {
                ctx.method_25290(class_10799.field_56839,
                        HALAL$LOGO, (int) logoX, (int) logoY,
                        0.0f, 0.0f,
                        (int) logoSize, (int) logoSize,
                        (int) logoSize, (int) logoSize);
            } catch (Throwable ignored2) {}
        }

        // Dotted ring track.
        final float dotRadius = 1.75F;
        final int dotCount = 240;
        // Track alpha is at most 70 of 255, so these dots stay dim beside the progress arc.
        final int dotColorBase = (int)(reloadProgressAlpha * 70.0F) << 24 | 0x57366a;
        for (int i = 0; i < dotCount; ++i) {
            // 240 dots spaced 1.5° apart.
            double angle = Math.toRadians(i * (360.0 / dotCount));
            float dotX = cx + (float) Math.cos(angle) * ringRadius;
            float dotY = cy + logoOffsetY + (float) Math.sin(angle) * ringRadius;
            // Each dot is a square of about 4 px: 2 × 1.75 + 1, truncated.
            ctx.method_25294((int)(dotX - dotRadius), (int)(dotY - dotRadius), (int)(dotX + dotRadius + 1.0F), (int)(dotY + dotRadius + 1.0F), dotColorBase);
        }

        // Filled progress arc, sweeping clockwise starting from 12 o'clock.
        float progress = Math.max(0.0F, Math.min(1.0F, field_17770));
        // Progress 0.5 gives 120. The loop below uses <=, so one dot shows at 0, and 241 show at
        // 1.0, where the last overlaps the first.
        int progressDots = (int)(dotCount * progress);
        int progressColor = ColorUtil.replAlpha(-4160260, reloadProgressAlpha);
        for (int i = 0; i <= progressDots; ++i) {
            // Starts at -90°, the top of the ring. Because screen y grows downward, increasing
            // angles run clockwise.
            double angle = Math.toRadians(-90.0 + i * (360.0 / dotCount));
            float dotX = cx + (float) Math.cos(angle) * ringRadius;
            float dotY = cy + logoOffsetY + (float) Math.sin(angle) * ringRadius;
            ctx.method_25294((int)(dotX - dotRadius), (int)(dotY - dotRadius), (int)(dotX + dotRadius + 1.0F), (int)(dotY + dotRadius + 1.0F), progressColor);
        }

        // Percent counter — prefers sf_bold, falls back to vanilla textRenderer.
        String percentText = Math.min(100, Math.max(0, Math.round(progress * 100.0F))) + "%";
        // 12 px below the bottom edge of the ring.
        float percentY = cy + logoOffsetY + ringRadius + 12.0F;
        // Stays false when the custom fonts are not initialized or drawing throws, so the vanilla
        // text renderer is used instead.
        boolean percentDrawn = false;
        try {
            if (FontInitializer.isInitialized()) {
                Fonts.sf_bold.drawCentered(percentText, cx, percentY, 9.5f,
                        ColorUtil.getColor(255, reloadProgressAlpha));
                percentDrawn = true;
            }
        } catch (Throwable ignored) {}
        if (!percentDrawn && this.field_18217.field_1772 != null) {
            try {
                int w = this.field_18217.field_1772.method_1727(percentText);
                ctx.method_25303(this.field_18217.field_1772, percentText, (int)(cx - w / 2.0F), (int) percentY,
                        ColorUtil.getColor(255, reloadProgressAlpha));
            } catch (Throwable ignored) {}
        }

        // Wordmark below the percent counter.
        String title = Lang.pick("ХАЛЯЛЬ КЛИЕНТ", "HALAL CLIENT");
        String version = "Halal Edition";
        float titleY = percentY + 16.0F;
        float versionY = titleY + 14.0F;
        // Same fallback rule as the percent text. Both labels fall back together.
        boolean branded = false;
        try {
            if (FontInitializer.isInitialized()) {
                Fonts.sf_bold.drawCentered(title, cx, titleY, 13.0f,
                        ColorUtil.getColor(255, reloadProgressAlpha));
                Fonts.sf_medium.drawCentered(version, cx, versionY, 7.5f,
                        ColorUtil.getColor(180, reloadProgressAlpha * 0.75f));
                branded = true;
            }
        } catch (Throwable ignored) {}
        if (!branded && this.field_18217.field_1772 != null) {
            try {
                int w = this.field_18217.field_1772.method_1727(title);
                ctx.method_25303(this.field_18217.field_1772, title, (int)(cx - w / 2.0F), (int) titleY,
                        ColorUtil.getColor(255, reloadProgressAlpha));
                int w2 = this.field_18217.field_1772.method_1727(version);
                ctx.method_25303(this.field_18217.field_1772, version, (int)(cx - w2 / 2.0F), (int) versionY,
                        ColorUtil.getColor(180, reloadProgressAlpha * 0.75f));
            } catch (Throwable ignored) {}
        }

        // Once the fade is complete, remove the overlay.
        if (reloadProgressFadeIn >= 1.0F) this.field_18217.method_18502(null);
    }
}
