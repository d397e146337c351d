package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.peltaria.utils.render.Render2D;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class DrawContextMixin {
    /** The game makes a context for each frame; the newest is the one the render helpers draw through. */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        Render2D.setContext((class_332) (Object) this);
    }
}
