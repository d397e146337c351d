package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.Zoom;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class ZoomGameRendererMixin {

    /**
     * The frame's field of view passes through Zoom, which eases it toward the zoom FOV while
     * zooming and returns it unchanged otherwise.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void halal$zoomFov(class_4184 camera, float tickProgress, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        Zoom zoom = Zoom.getInstance();
        if (zoom != null) cir.setReturnValue(zoom.modifyFov(cir.getReturnValueF(), tickProgress));
    }
}
