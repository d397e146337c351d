package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_761;
import net.minecraft.class_846;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ru.peltaria.module.impl.render.ChunkAnimator;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class ChunkAnimatorWorldRendererMixin {

    /**
     * Each section is drawn at its origin shifted by ChunkAnimator's offset while it animates.
     */
    @Redirect(method = "method_3251", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_846$class_851;method_3670()Lnet/minecraft/class_2338;"))
    private class_2338 halal$animatedOrigin(class_846.class_851 section) {
        class_2338 origin = section.method_3670();
        ChunkAnimator animator = ChunkAnimator.getInstance();
        float[] at = animator == null ? null : animator.getAnimatedOrigin(origin.method_10263(), origin.method_10264(), origin.method_10260());
        return at == null ? origin : new class_2338(Math.round(at[0]), Math.round(at[1]), Math.round(at[2]));
    }
}
