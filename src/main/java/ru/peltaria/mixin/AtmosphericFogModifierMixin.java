package ru.peltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11398;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_7285;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.peltaria.module.impl.render.WorldTweaks;

@Environment(EnvType.CLIENT)
@Mixin(class_11398.class)
public class AtmosphericFogModifierMixin {

    @Inject(method = "method_71654", at = @At("RETURN"), cancellable = true)
    private void onGetFogColor(class_638 world, class_4184 camera, 
                               int viewDistance, float tickProgress, 
                               CallbackInfoReturnable<Integer> cir) {
        WorldTweaks module = WorldTweaks.get();
        if (module != null && module.isEnabled() && module.fogs.getValue()) {
            cir.setReturnValue(module.getColor());
        }
    }

    @Inject(method = "method_42591", at = @At("RETURN"))
    private void onApplyStartEnd(class_7285 data, class_4184 camera, class_638 world, float tickProgress, class_9779 renderTime, CallbackInfo ci) {
        WorldTweaks module = WorldTweaks.get();
        if (module != null && module.isEnabled() && module.fogs.getValue()) {
            float fogDist = module.fog.getValue();
            data.field_60582 = Math.min(2f, fogDist * 0.25f);
            data.field_60584 = fogDist;
            data.field_60099 = fogDist;
            data.field_60100 = fogDist;
        }
    }
}
