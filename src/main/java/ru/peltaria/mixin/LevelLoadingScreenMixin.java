/*
 * Replaces the loading screen's background with one flat rectangle.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_3928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.utils.render.RenderUtil;

@Environment(EnvType.CLIENT)
@Mixin(class_3928.class)
public abstract class LevelLoadingScreenMixin {

    @Inject(at = @At("HEAD"), method = "method_25420", cancellable = true)
    private void onRenderBackground(class_332 guiGraphics, int mouseX, int mouseY, float delta, CallbackInfo info) {
        // Cancelling at HEAD skips the vanilla background. The rectangle below then becomes the
        // only background, spanning the full width and height reported by guiGraphics in the fixed
        // color -15855852.
        info.cancel();

        RenderUtil.Render2D.rect(0.0F, 0.0F, guiGraphics.method_51421(), guiGraphics.method_51443(), -15855852);
    } }
