/*
 * Runs the motion blur pass at the end of every call to method_3188. While MotionBlur is enabled,
 * the renderer gets the module's blur strength. Otherwise resetHistory is called on it instead.
 */
package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.module.impl.render.MotionBlur;
import ru.peltaria.utils.render.MotionBlurRenderer;

@Mixin(class_757.class)
@Environment(EnvType.CLIENT)
public class MotionBlurGameRendererMixin {

    @Inject(method = "method_3188", at = @At("TAIL"))
    private void halal$motionBlurTail(class_9779 tickCounter, CallbackInfo info) {
        MotionBlur instance = MotionBlur.getInstance();
        if (instance != null && instance.isEnabled()) {
            MotionBlurRenderer.getInstance().render(instance.getBlurStrength());
        } else {
            // This runs on every call while the module is off, not only once when it is switched
            // off.
            MotionBlurRenderer.getInstance().resetHistory();
        } }
}
